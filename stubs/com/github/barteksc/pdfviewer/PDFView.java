/*
 * Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc:android-pdf-viewer, not served): a
 * plain view that draws no pages. Loading reads the document's page count with OpenPDF
 * (com.lowagie.text.pdf.PdfReader) and then, on the main thread as the library does after its
 * background decoding, calls onLoad with the count and shows the default page (onPageChange);
 * a document that cannot be read goes to onError. jumpTo keeps the current page. Own code.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.lowagie.text.pdf.PdfReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class PDFView extends RelativeLayout {
    private int pageCount;
    private int currentPage;
    private boolean loaded;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public void jumpTo(int page) {
        if (!loaded) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public class Configurator {
        private final File file;
        private int defaultPage;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener onPageChangeListener;
        private OnErrorListener onErrorListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        /**
         * The page count is read here on the calling thread, while the library decodes on a
         * background task, so a large file holds up the caller before any callback is posted.
         */
        public void load() {
            loaded = false;
            currentPage = 0;
            pageCount = 0;
            PDFView.this.onPageChangeListener = onPageChangeListener;
            int count = 0;
            Throwable error = null;
            try (InputStream in = new FileInputStream(file)) {
                PdfReader reader = new PdfReader(in);
                count = reader.getNumberOfPages();
                reader.close();
            } catch (Exception t) {
                error = t;
            }
            int pages = count;
            Throwable failure = error;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (failure != null) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(failure);
                    } else {
                        Log.e("PDFView", "load pdf error", failure);
                    }
                    return;
                }
                loaded = true;
                pageCount = pages;
                if (onLoadCompleteListener != null) {
                    onLoadCompleteListener.loadComplete(pages);
                }
                jumpTo(defaultPage);
            });
        }
    }
}
