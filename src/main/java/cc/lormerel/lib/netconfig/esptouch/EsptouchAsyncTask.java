/*
 * Runs an Esptouch provisioning on the AsyncTask background thread, taking four byte arrays in
 * order: SSID, BSSID, password and the expected device count as decimal text. Each result is
 * handed to publishProgress as the Esptouch listener reports it, and the final list goes to the
 * callback on the UI thread in onPostExecute. mLock guards creation of mEsptouchTask, so cancel()
 * sees either no task or one that is fully configured.
 */
package cc.lormerel.lib.netconfig.esptouch;

import android.content.Context;
import android.os.AsyncTask;

import com.espressif.iot.esptouch.EsptouchTask;
import com.espressif.iot.esptouch.IEsptouchResult;
import com.espressif.iot.esptouch.IEsptouchTask;
import com.orhanobut.logger.Logger;

import java.util.List;

public class EsptouchAsyncTask extends AsyncTask<byte[], IEsptouchResult, List<IEsptouchResult>> {
    private static final String TAG = "EsptouchAsyncTask";
    private final Object mLock = new Object();
    private IEsptouchTask mEsptouchTask;
    private SmartConfigCallback mCallback;
    private Context mContext;

    public EsptouchAsyncTask(Context context) {
        this.mContext = context;
    }

    @Override
    protected List<IEsptouchResult> doInBackground(byte[]... params) {
        int mTaskResultCount;
        synchronized (mLock) {
            byte[] apSsid = params[0];
            byte[] apBssid = params[1];
            byte[] apPassword = params[2];
            byte[] deviceCountData = params[3];
            // An empty count array becomes -1; otherwise the digits are parsed, e.g. "0" gives 0,
            // and non-numeric text throws NumberFormatException.
            mTaskResultCount = deviceCountData.length == 0 ? -1 : Integer.parseInt(new String(deviceCountData));
            // The application context, not the one given to the constructor, is what the Esptouch
            // task receives.
            Context context = mContext.getApplicationContext();
            mEsptouchTask = new EsptouchTask(apSsid, apBssid, apPassword, context);
            mEsptouchTask.setPackageBroadcast(true);

            mEsptouchTask.setEsptouchListener(result -> publishProgress(result));
        }

        // Runs outside the lock, so cancel() can take mLock and interrupt the task while this call
        // blocks.
        return mEsptouchTask.executeForResults(mTaskResultCount);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(List<IEsptouchResult> result) {
        if(mCallback == null) {
            return;
        }
        // Only the first entry decides success or failure, so the list must hold at least one
        // result; the whole list is still passed to the callback.
        IEsptouchResult firstResult = result.get(0);
        // no callback when the task was cancelled
        if (!firstResult.isCancelled()) {
            if (firstResult.isSuc()) {
                mCallback.onSucceed(result);
                Logger.d("SmartConfig is succeed");
            } else {
                mCallback.onFailed(result);
                Logger.d("SmartConfig is failed");
            }
        }
    }

    /**
     * Interrupts the Esptouch task once doInBackground has created it; called before that, it does
     * nothing.
     */
    public void cancel() {
        synchronized (mLock) {
            if(mEsptouchTask != null) {
                mEsptouchTask.interrupt();
            }
        }
    }

    public void setOnConfigListener(SmartConfigCallback callback){
        this.mCallback = callback;
    }
}
