/*
 * A Runnable that builds request parameters and sends them through the given sender. It starts
 * from the caller's params map if one is given, or otherwise from a copy of the sender's base
 * params. It then adds the action and each pair whose key and value are both non-empty.
 */
package requests;

import android.text.TextUtils;
import android.util.Pair;

import util.BaseRequestSender;
import util.RequestParams;
import util.RequestSender;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class ParamsPostTask implements Runnable {
    public final String action;
    public final RequestSender sender;
    public final RequestParams params;
    public final Pair[] pairs;

    public ParamsPostTask(final RequestSender sender, final RequestParams params, final String action, final Pair[] pairs) {
        this.sender = sender;
        this.params = params;
        this.action = action;
        this.pairs = pairs;
    }

    @Override
    public final void run() {
        final BaseRequestSender sender = this.sender;

        final Map map;
        if (params == null) {
            Objects.requireNonNull(sender);
            // The copy keeps the sender's base params unchanged by the additions below; a
            // ConcurrentHashMap rejects null keys and values, which the emptiness checks keep out.
            map = new ConcurrentHashMap<>( sender.baseParams);
        } else {
            // The given params map is changed in place, so the additions stay on it after this
            // task ends.
            map = params.params;
        }
        String key = "action";

        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(action)) {
            map.put(key, action);
        }

        for (Pair pair : pairs) {
            // Pair elements must be strings; any other type throws ClassCastException.
            final String first = (String) pair.first;
            final String value = (String) pair.second;
            // Pairs with a null or empty key or value are skipped. A later pair with the same key
            // replaces an earlier one, and a pair keyed "action" replaces the action.
            if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(value)) {
                map.put(first, value);
            }
        }

        sender.send(map, false);
    }
}
