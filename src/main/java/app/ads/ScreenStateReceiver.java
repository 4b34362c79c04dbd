/*
 * Tracks on its ScreenMonitor whether the user is present: an unlock broadcast sets userPresent, a
 * screen-off broadcast clears it, and other actions leave it unchanged.
 */
package app.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ScreenStateReceiver extends BroadcastReceiver {

   public final ScreenMonitor owner;

   @Override
   public final void onReceive(Context context, Intent intent) {
      if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
         owner.userPresent = true;
      } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
         owner.userPresent = false;
      }
   }

   public ScreenStateReceiver(ScreenMonitor monitor) {
      owner = monitor;
   }
}
