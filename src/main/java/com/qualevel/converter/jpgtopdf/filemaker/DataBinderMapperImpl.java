/*
 * Turns Android layout resource IDs and view tags into the binding classes imported above, so the
 * data binding runtime can attach a typed binding object to an inflated view. Each layout resource
 * ID is first translated through layoutIds into a local number from 1 to 44. getDataBinder
 * switches on that number, checks the root view's tag string, and only then builds the matching
 * binding. getLayoutId runs the path the other way, turning a tag string into a layout resource ID
 * through InnerLayoutIdLookup, and convertBrIdToString turns a local bindable-property number into
 * its name through InnerBrLookup. Static initializers fill every table once, so the instance
 * methods share them without any setup call.
 */
package com.qualevel.converter.jpgtopdf.filemaker;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.binding.AboutBinding;
import app.binding.ActivityNotificationBindingImpl;
import app.binding.AllPdfListBinding;
import app.binding.AllTextListBinding;
import app.binding.CameraPreviewActivityBinding;
import app.binding.CameraPreviewBLBinding;
import app.binding.ChooseFileBinding;
import app.binding.ConversionProgressBinding;
import app.binding.ConvertImageToTextBinding;
import app.binding.ConvertedPdfBindingImpl;
import app.binding.DialogButtonsBindingImpl;
import app.binding.DialogInputAltBinding;
import app.binding.DialogInputBinding;
import app.binding.FavoriteFilesBinding;
import app.binding.FileActionsBinding;
import app.binding.FileDetailBinding;
import app.binding.FilesFragmentBinding;
import app.binding.ImageToPdfBindingImpl;
import app.binding.ImageToPdfListBindingImpl;
import app.binding.NavHeaderMainBinding;
import app.binding.AppBarMainBindingImpl;
import app.binding.ContentMainBindingImpl;
import app.binding.MainDrawerBindingImpl;
import app.binding.FbNativeBannerBinding;
import app.binding.FbNativeThreeThirtyBinding;
import app.binding.FbNativeOneEightyBinding;
import app.binding.FbNativeTwoFiftyBinding;
import app.binding.FbNativeRecyclerBindingImpl;
import app.binding.FbNativeTwoTwentyBinding;
import app.binding.NotificationLayoutBindingImpl;
import app.binding.PdfItemBindingImpl;
import app.binding.ItemSavedImagesBindingImpl;
import app.binding.PdfViewerBinding;
import app.binding.PermissionBinding;
import app.binding.PositiveButtonBinding;
import app.binding.PremiumBinding;
import app.binding.ProgressBinding;
import app.binding.ProgressLayoutBinding;
import app.binding.ProgressScreenBinding;
import app.binding.FbNativeOneThirtyBinding;
import app.binding.SingleLinearLayoutBindingImpl;
import app.binding.StartBinding;
import app.binding.SwitchBinding;
import app.binding.ToolbarTextBinding;
import app.binding.ViewPagerTabsBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every layout handled here appears in four places that must agree: a LAYOUT_ constant, a
 * layoutIds entry, a case in getDataBinder, and a tag entry in InnerLayoutIdLookup. Adding or
 * removing a layout means editing all four. If one is missed, a lookup in one direction succeeds
 * while the other returns null, returns 0 or throws.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run without gaps from 1 to 44. They must stay distinct and above zero,
   * because getDataBinder reads a lookup result of 0 as an unknown layout and returns null without
   * reading the tag.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;
  private static final int LAYOUT_ACTIVITYALLPDFLIST = 2;
  private static final int LAYOUT_ACTIVITYALLTEXTLIST = 3;
  private static final int LAYOUT_ACTIVITYBLCAMERAPREVIEW = 4;
  private static final int LAYOUT_ACTIVITYCAMERAPREVIEW = 5;
  private static final int LAYOUT_ACTIVITYCONVERTIMAGETOTEXT = 6;
  private static final int LAYOUT_ACTIVITYCONVERTEDPDF = 7;
  private static final int LAYOUT_ACTIVITYEXTERNALFILEHANDLER = 8;
  private static final int LAYOUT_ACTIVITYFAVORITE = 9;
  private static final int LAYOUT_ACTIVITYIMAGETOPDF = 10;
  private static final int LAYOUT_ACTIVITYIMAGETOPDFLIST = 11;
  private static final int LAYOUT_ACTIVITYMAIN = 12;
  private static final int LAYOUT_ACTIVITYNOTIFICATION = 13;
  private static final int LAYOUT_ACTIVITYPDFVIEWER = 14;
  private static final int LAYOUT_ACTIVITYPERMISSION = 15;
  private static final int LAYOUT_ACTIVITYPREMIUM = 16;
  private static final int LAYOUT_ACTIVITYSTART = 17;
  private static final int LAYOUT_ACTIVITYTERMSOFSERVICES = 18;
  private static final int LAYOUT_ACTIVITYTEXTPDF = 19;
  private static final int LAYOUT_ALERTMESSAGEDIALOGVIEW = 20;
  private static final int LAYOUT_APPBARMAIN = 21;
  private static final int LAYOUT_BOTTOMSHEETDIALOG = 22;
  private static final int LAYOUT_BOTTOMSHEETDIALOGPDF = 23;
  private static final int LAYOUT_CONTENTMAIN = 24;
  private static final int LAYOUT_CUSTOMBUTTONSDIALOG = 25;
  private static final int LAYOUT_CUSTOMPUSHNOTIFICATION = 26;
  private static final int LAYOUT_EDITTEXTDIALOGGOTOPAGEVIEW = 27;
  private static final int LAYOUT_EDITTEXTDIALOGVIEW = 28;
  private static final int LAYOUT_FBNATIVEBANNER = 29;
  private static final int LAYOUT_FBNATIVEONEEIGHTY = 30;
  private static final int LAYOUT_FBNATIVEONETHIRTY = 31;
  private static final int LAYOUT_FBNATIVERECYCLER = 32;
  private static final int LAYOUT_FBNATIVETHREETHIRTY = 33;
  private static final int LAYOUT_FBNATIVETWOFIFTY = 34;
  private static final int LAYOUT_FBNATIVETWOTWENTY = 35;
  private static final int LAYOUT_FRAGMENTCONVERTEDFILES = 36;
  private static final int LAYOUT_FRAGMENTPROCESSCONVERSION = 37;
  private static final int LAYOUT_FRAGMENTPROCESSINGDIALOG = 38;
  private static final int LAYOUT_ITEMALLPDF = 39;
  private static final int LAYOUT_ITEMSAVEDIMAGES = 40;
  private static final int LAYOUT_LOADERLISTSCREEN = 41;
  private static final int LAYOUT_NAVHEADERMAIN = 42;
  private static final int LAYOUT_SWITCHMENU = 43;
  private static final int LAYOUT_TRANSPARENTPROGRESSSCREEN = 44;

  /**
   * Maps R.layout resource IDs, whose values are fixed by the build, to the local numbers above.
   * The constructor argument of 44 only sizes the initial storage to the number of entries put
   * below, and the array grows if more are added.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(44);

  static {
    // Java runs this block once, when the class is first initialized, so the table is full before
    // any method reads it. Example: R.layout.activity_about is stored with the value 1, so
    // getDataBinder for that resource ID reaches the LAYOUT_ACTIVITYABOUT case.
    layoutIds.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    layoutIds.put(R.layout.activity_all_pdf_list, LAYOUT_ACTIVITYALLPDFLIST);
    layoutIds.put(R.layout.activity_all_text_list, LAYOUT_ACTIVITYALLTEXTLIST);
    layoutIds.put(R.layout.activity_bl_camera_preview, LAYOUT_ACTIVITYBLCAMERAPREVIEW);
    layoutIds.put(R.layout.activity_camera_preview, LAYOUT_ACTIVITYCAMERAPREVIEW);
    layoutIds.put(R.layout.activity_convert_image_to_text, LAYOUT_ACTIVITYCONVERTIMAGETOTEXT);
    layoutIds.put(R.layout.activity_converted_pdf, LAYOUT_ACTIVITYCONVERTEDPDF);
    layoutIds.put(R.layout.activity_external_file_handler, LAYOUT_ACTIVITYEXTERNALFILEHANDLER);
    layoutIds.put(R.layout.activity_favorite, LAYOUT_ACTIVITYFAVORITE);
    layoutIds.put(R.layout.activity_image_to_pdf, LAYOUT_ACTIVITYIMAGETOPDF);
    layoutIds.put(R.layout.activity_image_to_pdf_list, LAYOUT_ACTIVITYIMAGETOPDFLIST);
    layoutIds.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIds.put(R.layout.activity_notification, LAYOUT_ACTIVITYNOTIFICATION);
    layoutIds.put(R.layout.activity_pdf_viewer, LAYOUT_ACTIVITYPDFVIEWER);
    layoutIds.put(R.layout.activity_permission, LAYOUT_ACTIVITYPERMISSION);
    layoutIds.put(R.layout.activity_premium, LAYOUT_ACTIVITYPREMIUM);
    layoutIds.put(R.layout.activity_start, LAYOUT_ACTIVITYSTART);
    layoutIds.put(R.layout.activity_terms_of_services, LAYOUT_ACTIVITYTERMSOFSERVICES);
    layoutIds.put(R.layout.activity_text_pdf, LAYOUT_ACTIVITYTEXTPDF);
    layoutIds.put(R.layout.alert_message_dialog_view, LAYOUT_ALERTMESSAGEDIALOGVIEW);
    layoutIds.put(R.layout.app_bar_main, LAYOUT_APPBARMAIN);
    layoutIds.put(R.layout.bottom_sheet_dialog, LAYOUT_BOTTOMSHEETDIALOG);
    layoutIds.put(R.layout.bottom_sheet_dialog_pdf, LAYOUT_BOTTOMSHEETDIALOGPDF);
    layoutIds.put(R.layout.content_main, LAYOUT_CONTENTMAIN);
    layoutIds.put(R.layout.custom_buttons_dialog, LAYOUT_CUSTOMBUTTONSDIALOG);
    layoutIds.put(R.layout.custom_push_notification, LAYOUT_CUSTOMPUSHNOTIFICATION);
    layoutIds.put(R.layout.edit_text_dialog_goto_page_view, LAYOUT_EDITTEXTDIALOGGOTOPAGEVIEW);
    layoutIds.put(R.layout.edit_text_dialog_view, LAYOUT_EDITTEXTDIALOGVIEW);
    layoutIds.put(R.layout.fb_native_banner, LAYOUT_FBNATIVEBANNER);
    layoutIds.put(R.layout.fb_native_one_eighty, LAYOUT_FBNATIVEONEEIGHTY);
    layoutIds.put(R.layout.fb_native_one_thirty, LAYOUT_FBNATIVEONETHIRTY);
    layoutIds.put(R.layout.fb_native_recycler, LAYOUT_FBNATIVERECYCLER);
    layoutIds.put(R.layout.fb_native_three_thirty, LAYOUT_FBNATIVETHREETHIRTY);
    layoutIds.put(R.layout.fb_native_two_fifty, LAYOUT_FBNATIVETWOFIFTY);
    layoutIds.put(R.layout.fb_native_two_twenty, LAYOUT_FBNATIVETWOTWENTY);
    layoutIds.put(R.layout.fragment_converted_files, LAYOUT_FRAGMENTCONVERTEDFILES);
    layoutIds.put(R.layout.fragment_process_conversion, LAYOUT_FRAGMENTPROCESSCONVERSION);
    layoutIds.put(R.layout.fragment_processing_dialog, LAYOUT_FRAGMENTPROCESSINGDIALOG);
    layoutIds.put(R.layout.item_all_pdf, LAYOUT_ITEMALLPDF);
    layoutIds.put(R.layout.item_saved_images, LAYOUT_ITEMSAVEDIMAGES);
    layoutIds.put(R.layout.loader_list_screen, LAYOUT_LOADERLISTSCREEN);
    layoutIds.put(R.layout.nav_header_main, LAYOUT_NAVHEADERMAIN);
    layoutIds.put(R.layout.switch_menu, LAYOUT_SWITCHMENU);
    // transparent_progress_screen has one entry here but two accepted tags in getDataBinder and
    // InnerLayoutIdLookup, because both tag variants share one resource ID.
    layoutIds.put(R.layout.transparent_progress_screen, LAYOUT_TRANSPARENTPROGRESSSCREEN);
  }

  /**
   * Returns a new list on each call. The list holds one new instance of the data binding library's
   * base adapters mapper, so callers can consult that mapper for IDs this class does not map. The
   * initial capacity of 1 matches that single entry.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and no LAYOUT_ constant uses 0. An ID this
    // class does not list therefore yields 0 and goes straight to the null return at the end,
    // without reading the view's tag.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts. A null tag throws a RuntimeException instead of
      // returning null, so a known layout inflated without its tag stops with an error and is not
      // treated as unbound.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the one tag literal it lists. Any other tag throws an
      // IllegalArgumentException that names the layout and the received tag. The literal is the
      // receiver of equals, so a tag that is not a String also reaches the throw and raises no
      // cast error.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYABOUT: {
          // Example: the resource ID of activity_about gives local number 1. The tag
          // "layout/activity_about_0" returns a new AboutBinding built from this component and
          // view, while the tag "layout/activity_about_1" throws with that text in the message.
          if ("layout/activity_about_0".equals(tag)) {
            // component and view are passed to each binding constructor as they are. This method
            // never reads component itself.
            return new AboutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALLPDFLIST: {
          if ("layout/activity_all_pdf_list_0".equals(tag)) {
            return new AllPdfListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_all_pdf_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALLTEXTLIST: {
          if ("layout/activity_all_text_list_0".equals(tag)) {
            return new AllTextListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_all_text_list is invalid. Received: " + tag);
        }
        // activity_bl_camera_preview and activity_camera_preview are separate cases that produce
        // CameraPreviewBLBinding and CameraPreviewActivityBinding. The class names order their
        // words differently from the layout names, so match on the layout and not on the name.
        case  LAYOUT_ACTIVITYBLCAMERAPREVIEW: {
          if ("layout/activity_bl_camera_preview_0".equals(tag)) {
            return new CameraPreviewBLBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bl_camera_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAMERAPREVIEW: {
          if ("layout/activity_camera_preview_0".equals(tag)) {
            return new CameraPreviewActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_camera_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONVERTIMAGETOTEXT: {
          if ("layout/activity_convert_image_to_text_0".equals(tag)) {
            return new ConvertImageToTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_convert_image_to_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONVERTEDPDF: {
          if ("layout/activity_converted_pdf_0".equals(tag)) {
            return new ConvertedPdfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_converted_pdf is invalid. Received: " + tag);
        }
        // activity_external_file_handler produces ProgressLayoutBinding, a class whose name does
        // not contain the layout's name.
        case  LAYOUT_ACTIVITYEXTERNALFILEHANDLER: {
          if ("layout/activity_external_file_handler_0".equals(tag)) {
            return new ProgressLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_external_file_handler is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAVORITE: {
          if ("layout/activity_favorite_0".equals(tag)) {
            return new FavoriteFilesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_favorite is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGETOPDF: {
          if ("layout/activity_image_to_pdf_0".equals(tag)) {
            return new ImageToPdfBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_to_pdf is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGETOPDFLIST: {
          if ("layout/activity_image_to_pdf_list_0".equals(tag)) {
            return new ImageToPdfListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_to_pdf_list is invalid. Received: " + tag);
        }
        // Binding class names do not follow layout names. activity_main gets
        // MainDrawerBindingImpl, app_bar_main gets AppBarMainBindingImpl, and content_main gets
        // ContentMainBindingImpl. Check this switch, not the class name, when tracing which class
        // a layout produces.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainDrawerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTIFICATION: {
          if ("layout/activity_notification_0".equals(tag)) {
            return new ActivityNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPDFVIEWER: {
          if ("layout/activity_pdf_viewer_0".equals(tag)) {
            return new PdfViewerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pdf_viewer is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERMISSION: {
          if ("layout/activity_permission_0".equals(tag)) {
            return new PermissionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_permission is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPREMIUM: {
          if ("layout/activity_premium_0".equals(tag)) {
            return new PremiumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_premium is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTART: {
          if ("layout/activity_start_0".equals(tag)) {
            return new StartBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
        }
        // activity_terms_of_services produces ToolbarTextBinding, and activity_text_pdf below
        // produces ViewPagerTabsBinding.
        case  LAYOUT_ACTIVITYTERMSOFSERVICES: {
          if ("layout/activity_terms_of_services_0".equals(tag)) {
            return new ToolbarTextBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_terms_of_services is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEXTPDF: {
          if ("layout/activity_text_pdf_0".equals(tag)) {
            return new ViewPagerTabsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_text_pdf is invalid. Received: " + tag);
        }
        // alert_message_dialog_view produces PositiveButtonBinding.
        case  LAYOUT_ALERTMESSAGEDIALOGVIEW: {
          if ("layout/alert_message_dialog_view_0".equals(tag)) {
            return new PositiveButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for alert_message_dialog_view is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBARMAIN: {
          if ("layout/app_bar_main_0".equals(tag)) {
            return new AppBarMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for app_bar_main is invalid. Received: " + tag);
        }
        // The two bottom sheet layouts produce unrelated classes: bottom_sheet_dialog gives
        // FileDetailBinding and bottom_sheet_dialog_pdf gives FileActionsBinding.
        case  LAYOUT_BOTTOMSHEETDIALOG: {
          if ("layout/bottom_sheet_dialog_0".equals(tag)) {
            return new FileDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETDIALOGPDF: {
          if ("layout/bottom_sheet_dialog_pdf_0".equals(tag)) {
            return new FileActionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_dialog_pdf is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTMAIN: {
          if ("layout/content_main_0".equals(tag)) {
            return new ContentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for content_main is invalid. Received: " + tag);
        }
        // custom_buttons_dialog produces DialogButtonsBindingImpl, and custom_push_notification
        // below produces NotificationLayoutBindingImpl.
        case  LAYOUT_CUSTOMBUTTONSDIALOG: {
          if ("layout/custom_buttons_dialog_0".equals(tag)) {
            return new DialogButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_buttons_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMPUSHNOTIFICATION: {
          if ("layout/custom_push_notification_0".equals(tag)) {
            return new NotificationLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_push_notification is invalid. Received: " + tag);
        }
        // edit_text_dialog_goto_page_view gives DialogInputBinding, while edit_text_dialog_view
        // gives DialogInputAltBinding. The two layout names are close, so check this pairing when
        // editing either case.
        case  LAYOUT_EDITTEXTDIALOGGOTOPAGEVIEW: {
          if ("layout/edit_text_dialog_goto_page_view_0".equals(tag)) {
            return new DialogInputBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_text_dialog_goto_page_view is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITTEXTDIALOGVIEW: {
          if ("layout/edit_text_dialog_view_0".equals(tag)) {
            return new DialogInputAltBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_text_dialog_view is invalid. Received: " + tag);
        }
        // Each of the seven fb_native layouts maps to a binding class whose name carries the
        // layout's name. Only fb_native_recycler uses an Impl class.
        case  LAYOUT_FBNATIVEBANNER: {
          if ("layout/fb_native_banner_0".equals(tag)) {
            return new FbNativeBannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fb_native_banner is invalid. Received: " + tag);
        }
        case  LAYOUT_FBNATIVEONEEIGHTY: {
          if ("layout/fb_native_one_eighty_0".equals(tag)) {
            return new FbNativeOneEightyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fb_native_one_eighty is invalid. Received: " + tag);
        }
        case  LAYOUT_FBNATIVEONETHIRTY: {
          if ("layout/fb_native_one_thirty_0".equals(tag)) {
            return new FbNativeOneThirtyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fb_native_one_thirty is invalid. Received: " + tag);
        }
        case  LAYOUT_FBNATIVERECYCLER: {
          if ("layout/fb_native_recycler_0".equals(tag)) {
            return new FbNativeRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fb_native_recycler is invalid. Received: " + tag);
        }
        case  LAYOUT_FBNATIVETHREETHIRTY: {
          if ("layout/fb_native_three_thirty_0".equals(tag)) {
            return new FbNativeThreeThirtyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fb_native_three_thirty is invalid. Received: " + tag);
        }
        case  LAYOUT_FBNATIVETWOFIFTY: {
          if ("layout/fb_native_two_fifty_0".equals(tag)) {
            return new FbNativeTwoFiftyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fb_native_two_fifty is invalid. Received: " + tag);
        }
        case  LAYOUT_FBNATIVETWOTWENTY: {
          if ("layout/fb_native_two_twenty_0".equals(tag)) {
            return new FbNativeTwoTwentyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fb_native_two_twenty is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONVERTEDFILES: {
          if ("layout/fragment_converted_files_0".equals(tag)) {
            return new FilesFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_converted_files is invalid. Received: " + tag);
        }
        // fragment_process_conversion produces ChooseFileBinding and fragment_processing_dialog
        // produces ConversionProgressBinding. The layout names are alike, but the class names are
        // not.
        case  LAYOUT_FRAGMENTPROCESSCONVERSION: {
          if ("layout/fragment_process_conversion_0".equals(tag)) {
            return new ChooseFileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_process_conversion is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROCESSINGDIALOG: {
          if ("layout/fragment_processing_dialog_0".equals(tag)) {
            return new ConversionProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_processing_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMALLPDF: {
          if ("layout/item_all_pdf_0".equals(tag)) {
            return new PdfItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_all_pdf is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSAVEDIMAGES: {
          if ("layout/item_saved_images_0".equals(tag)) {
            return new ItemSavedImagesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_saved_images is invalid. Received: " + tag);
        }
        // loader_list_screen produces SingleLinearLayoutBindingImpl.
        case  LAYOUT_LOADERLISTSCREEN: {
          if ("layout/loader_list_screen_0".equals(tag)) {
            return new SingleLinearLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loader_list_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_NAVHEADERMAIN: {
          if ("layout/nav_header_main_0".equals(tag)) {
            return new NavHeaderMainBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for nav_header_main is invalid. Received: " + tag);
        }
        case  LAYOUT_SWITCHMENU: {
          if ("layout/switch_menu_0".equals(tag)) {
            return new SwitchBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for switch_menu is invalid. Received: " + tag);
        }
        // This is the only layout with two accepted tags. The tag from the plain layout folder
        // yields ProgressBinding. The tag from the layout-v21 folder, the variant Android picks on
        // API level 21 and above, yields ProgressScreenBinding. The class returned therefore
        // depends on which resource variant was inflated, so code using the result must not assume
        // one of the two.
        case  LAYOUT_TRANSPARENTPROGRESSSCREEN: {
          if ("layout/transparent_progress_screen_0".equals(tag)) {
            return new ProgressBinding(component, view);
          }
          if ("layout-v21/transparent_progress_screen_0".equals(tag)) {
            return new ProgressScreenBinding(component, view);
          }
          // Any other tag throws here, including the same layout name under a different folder
          // qualifier.
          throw new IllegalArgumentException("The tag for transparent_progress_screen is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIds does not hold the layout ID. Every case in the switch above
    // either returns a binding or throws.
    return null;
  }

  /**
   * Maps a tag string back to a layout resource ID. A null tag, or a tag absent from
   * InnerLayoutIdLookup, gives 0. Checking the boxed Integer for null first avoids unboxing a
   * missing entry. Example: "layout/transparent_progress_screen_0" and
   * "layout-v21/transparent_progress_screen_0" both return R.layout.transparent_progress_screen.
   */
  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * This overload takes an array of root views and reads the tag from the first one. A null or
   * empty array returns null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // The same zero check as in the single-view overload decides whether the tag is read at all.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is checked, and tags on later views are not read. A known layout whose first
      // view has no tag throws. The switch below lists no layout, so after the tag check the
      // method returns null for all of them.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Looks up the name for a local bindable-property number in InnerBrLookup. SparseArray.get
   * returns null for any number without an entry, which here means anything other than 0 and 1.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holds the two property names this class knows: 0 is "_all" and 1 is "handlers". The capacity
   * of 2 matches those two entries.
   */
  public static final class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "handlers");
    }
  }

  /**
   * Maps each accepted tag string to its layout resource ID. It has 45 entries, one more than
   * layoutIds, because transparent_progress_screen has two tags. Each key must match the literal
   * in getDataBinder exactly, or getLayoutId and getDataBinder will disagree about that layout.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * The 45 is an initial capacity for the HashMap, not a limit, so later puts still succeed.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(45);

    static {
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_all_pdf_list_0", R.layout.activity_all_pdf_list);
      sKeys.put("layout/activity_all_text_list_0", R.layout.activity_all_text_list);
      sKeys.put("layout/activity_bl_camera_preview_0", R.layout.activity_bl_camera_preview);
      sKeys.put("layout/activity_camera_preview_0", R.layout.activity_camera_preview);
      sKeys.put("layout/activity_convert_image_to_text_0", R.layout.activity_convert_image_to_text);
      sKeys.put("layout/activity_converted_pdf_0", R.layout.activity_converted_pdf);
      sKeys.put("layout/activity_external_file_handler_0", R.layout.activity_external_file_handler);
      sKeys.put("layout/activity_favorite_0", R.layout.activity_favorite);
      sKeys.put("layout/activity_image_to_pdf_0", R.layout.activity_image_to_pdf);
      sKeys.put("layout/activity_image_to_pdf_list_0", R.layout.activity_image_to_pdf_list);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_notification_0", R.layout.activity_notification);
      sKeys.put("layout/activity_pdf_viewer_0", R.layout.activity_pdf_viewer);
      sKeys.put("layout/activity_permission_0", R.layout.activity_permission);
      sKeys.put("layout/activity_premium_0", R.layout.activity_premium);
      sKeys.put("layout/activity_start_0", R.layout.activity_start);
      sKeys.put("layout/activity_terms_of_services_0", R.layout.activity_terms_of_services);
      sKeys.put("layout/activity_text_pdf_0", R.layout.activity_text_pdf);
      sKeys.put("layout/alert_message_dialog_view_0", R.layout.alert_message_dialog_view);
      sKeys.put("layout/app_bar_main_0", R.layout.app_bar_main);
      sKeys.put("layout/bottom_sheet_dialog_0", R.layout.bottom_sheet_dialog);
      sKeys.put("layout/bottom_sheet_dialog_pdf_0", R.layout.bottom_sheet_dialog_pdf);
      sKeys.put("layout/content_main_0", R.layout.content_main);
      sKeys.put("layout/custom_buttons_dialog_0", R.layout.custom_buttons_dialog);
      sKeys.put("layout/custom_push_notification_0", R.layout.custom_push_notification);
      sKeys.put("layout/edit_text_dialog_goto_page_view_0", R.layout.edit_text_dialog_goto_page_view);
      sKeys.put("layout/edit_text_dialog_view_0", R.layout.edit_text_dialog_view);
      sKeys.put("layout/fb_native_banner_0", R.layout.fb_native_banner);
      sKeys.put("layout/fb_native_one_eighty_0", R.layout.fb_native_one_eighty);
      sKeys.put("layout/fb_native_one_thirty_0", R.layout.fb_native_one_thirty);
      sKeys.put("layout/fb_native_recycler_0", R.layout.fb_native_recycler);
      sKeys.put("layout/fb_native_three_thirty_0", R.layout.fb_native_three_thirty);
      sKeys.put("layout/fb_native_two_fifty_0", R.layout.fb_native_two_fifty);
      sKeys.put("layout/fb_native_two_twenty_0", R.layout.fb_native_two_twenty);
      sKeys.put("layout/fragment_converted_files_0", R.layout.fragment_converted_files);
      sKeys.put("layout/fragment_process_conversion_0", R.layout.fragment_process_conversion);
      sKeys.put("layout/fragment_processing_dialog_0", R.layout.fragment_processing_dialog);
      sKeys.put("layout/item_all_pdf_0", R.layout.item_all_pdf);
      sKeys.put("layout/item_saved_images_0", R.layout.item_saved_images);
      sKeys.put("layout/loader_list_screen_0", R.layout.loader_list_screen);
      sKeys.put("layout/nav_header_main_0", R.layout.nav_header_main);
      sKeys.put("layout/switch_menu_0", R.layout.switch_menu);
      sKeys.put("layout/transparent_progress_screen_0", R.layout.transparent_progress_screen);
      // Both transparent_progress_screen tags resolve to the same resource ID. getDataBinder then
      // tells the two apart only by the tag text.
      sKeys.put("layout-v21/transparent_progress_screen_0", R.layout.transparent_progress_screen);
    }
  }
}
