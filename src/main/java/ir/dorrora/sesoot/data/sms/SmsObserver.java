/*
 * Watches the device SMS inbox and hands the body of the newest message to a listener once its
 * sender matches one of a list of gateway numbers. startSMSCapture queries the inbox once and
 * registers this observer on that cursor. Each onChange queries the inbox again, sorted newest
 * first, and checks only the top row. A match or any exception calls stopSMSCapture, which
 * unregisters and closes the cursor, so one start delivers at most one message. Sender numbers are
 * compared after a leading plus and a country prefix are stripped.
 */
package ir.dorrora.sesoot.data.sms;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import ir.dorrora.sesoot.SepApp;

import java.util.ArrayList;

public class SmsObserver extends ContentObserver {

    private boolean stopped = false;
    private boolean started = false;
    private ArrayList<String> gateways;
    private Cursor cursor;
    private ContentResolver contentResolver;
    private Uri uri;
    private String[] projection;
    private OnSMSListener listener;

    public interface OnSMSListener{
        void onNewSMSReceived(String sms);
    }

    public SmsObserver(ArrayList<String> gateways, OnSMSListener listener) {
        // The handler runs on the application's main looper, so onChange, and with it the listener
        // callback, runs on the main thread.
        super(new Handler(SepApp.getContext().getMainLooper()));
        this.gateways = gateways;
        this.listener = listener;
    }


    public void startSMSCapture(){
        if (!started){
            uri = Uri.parse("content://sms/inbox");
            projection = new String[] { "_id", "thread_id", "address", "body", "date" };
            contentResolver = SepApp.getContext().getContentResolver();
            // This cursor serves as the registration point for change notifications; its rows are
            // never read.
            cursor = contentResolver.query(uri, projection, null, null, "date DESC");
            cursor.registerContentObserver(this);
            started = true;
            stopped = false;
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        Cursor newCursor = null;
        try{
            if (!stopped && started){
                newCursor = contentResolver.query(uri, projection, null, null, "date DESC");
                if (newCursor.moveToFirst()){
                    String sender = newCursor.getString(2).trim();
                    // The column index is looked up on the original cursor; it was built from the
                    // same projection, so "body" gives the same index as in newCursor.
                    String message = newCursor.getString(cursor.getColumnIndex("body")).trim();

                    for (String gw : this.gateways){
                        if (isSameNumber(gw,sender)){
                            if (listener != null){
                                listener.onNewSMSReceived(message);
                            }
                            newCursor.close();
                            stopSMSCapture();
                            break;
                        }
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            stopSMSCapture();
        }finally {
            if (newCursor != null){
                newCursor.close();
            }
        }
        super.onChange(selfChange);
    }

    private boolean isSameNumber(String a, String b){
        if (a == null || b == null){
            return false;
        }else{
            a = normalizeNumber(a);
            b = normalizeNumber(b);
            return b.equalsIgnoreCase(a);
        }
    }

    /**
     * Only one prefix is removed: "+98912..." becomes "912...", and "+0098912..." loses the plus,
     * then the four-digit prefix. A number with a local leading 0 is left as it is, so "0912..."
     * does not equal "+98912...".
     */
    private String normalizeNumber(String number){
        if (number.startsWith("+")){
            number = number.substring(1);
        }

        if (number.startsWith("98")){
            number = number.substring(2);
        }else if (number.startsWith("0098")){
            number = number.substring(4);
        }

        return number;
    }

    public void stopSMSCapture(){
        // The stopped check turns a second call into a no-op, and a null cursor means capture was
        // never started.
        if (cursor != null && !stopped){
            cursor.unregisterContentObserver(this);
            cursor.close();
            stopped = true;
            started = false;
        }
    }

    /**
     * The list given to the constructor is changed in place, so the caller's list is replaced too.
     */
    public void updateGatewayList(ArrayList<String> newList){
        gateways.clear();
        gateways.addAll(newList);
    }

}
