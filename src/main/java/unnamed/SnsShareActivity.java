/*
 * Runs one share to a social platform inside a short-lived activity and reports the outcome to the
 * caller through a local broadcast. start registers a receiver in the static receiver field, then
 * launches the activity with the platform type, share kind and media as extras. onCreate picks a
 * ShareChannel by type and calls one of its share methods with the listener field. The listener's
 * callbacks send the result broadcast, which the receiver turns back into calls on the caller's
 * listener. Only one pending receiver exists at a time, and activity results and new intents are
 * forwarded to the channel.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.selvanex.share.SnsShareLifecycleObserver;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class SnsShareActivity extends FragmentActivity
{
    
    /**
     * Holds the single pending receiver, shared between start, the receiver itself and onDestroy;
     * it is volatile so that a write in one is seen by the others.
     */
    static volatile BroadcastReceiver receiver;
    
    private int snsType;
    
    private int shareType;
    
    private ShareMedia shareData;
    
    private ShareChannel shareChannel;
    
    /**
     * Snapshot of receiver taken in onCreate, so that onDestroy only removes the receiver
     * registered for this launch and never one set by a later start.
     */
    private BroadcastReceiver ownReceiver;
    
    /**
     * Relays the share result to the receiver registered in start() as a local broadcast. Code 0
     * is complete, 1 is error, 2 is start and 3 is cancel. Every relayed event finishes the activity.
     */
    private ShareEventListener listener = new ShareEventListener()
    {
        
        @Override
        public final void onStart(int type)
        {
            Intent intent = new Intent("action.intent.sns.share.result");
            intent.putExtra("extra_key_result_code", 2);
            intent.putExtra("extra_key_result_sns_type", type);
            LocalBroadcastManager.getInstance(SnsShareActivity.this).sendBroadcast(intent);
            SnsShareActivity.this.finish();
        }
        
        // Relays the cancel as code 3.
        @Override
        public final void onCancel(int type)
        {
            Intent intent = new Intent("action.intent.sns.share.result");
            intent.putExtra("extra_key_result_code", 3);
            intent.putExtra("extra_key_result_sns_type", type);
            LocalBroadcastManager.getInstance(SnsShareActivity.this).sendBroadcast(intent);
            SnsShareActivity.this.finish();
        }
        
        // Only this event carries an error code and message; for the other events the receiver
        // falls back to 0 and null.
        @Override
        public final void onError(int type, int errorCode, String msg)
        {
            Intent intent = new Intent("action.intent.sns.share.result");
            intent.putExtra("extra_key_result_code", 1);
            intent.putExtra("extra_key_result_sns_type", type);
            intent.putExtra("extra_key_result_error_code", errorCode);
            intent.putExtra("extra_key_result_error_msg", msg);
            LocalBroadcastManager.getInstance(SnsShareActivity.this).sendBroadcast(intent);
            SnsShareActivity.this.finish();
        }
        
        @Override
        public final void onComplete(int type)
        {
            Intent intent = new Intent("action.intent.sns.share.result");
            intent.putExtra("extra_key_result_code", 0);
            intent.putExtra("extra_key_result_sns_type", type);
            LocalBroadcastManager.getInstance(SnsShareActivity.this).sendBroadcast(intent);
            SnsShareActivity.this.finish();
        }
    };
    
    public static void start(Context ctx, int snsType, int shareType, ShareMedia shareData,
                             final ShareEventListener listener)
    {
        
        // A still-pending receiver from an earlier start is dropped, so that earlier listener
        // never hears its result.
        if (receiver != null)
        {
            LocalBroadcastManager.getInstance(ctx).unregisterReceiver(receiver);
        }
        
        receiver = new BroadcastReceiver()
        {
            @Override
            public final void onReceive(Context context, Intent intent)
            {
                
                // The receiver removes itself on the first broadcast, so only the first event of a
                // share reaches the listener. For example, after onStart sends code 2, a later
                // complete with code 0 finds no receiver.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                receiver = null;
                
                // A missing code defaults to 1 and is reported through onError; a missing type
                // reads as -1.
                int code = intent.getIntExtra("extra_key_result_code", 1);
                int type = intent.getIntExtra("extra_key_result_sns_type", -1);
                int errorCode = intent.getIntExtra("extra_key_result_error_code", 0);
                String errorMsg = intent.getStringExtra("extra_key_result_error_msg");
                
                if (listener != null)
                {
                    if (code == 0)
                        listener.onComplete(type);
                    else if (code == 2)
                        listener.onStart(type);
                    else if (code == 3)
                        listener.onCancel(type);
                    else
                        listener.onError(type, errorCode, errorMsg);
                }
            }
        };
        
        LocalBroadcastManager.getInstance(ctx).registerReceiver(receiver, new IntentFilter("action.intent.sns.share.result"));
        
        Intent intent = new Intent(ctx, SnsShareActivity.class);
        intent.putExtra("extra_key_sns_type", snsType);
        intent.putExtra("extra_key_sns_share_type", shareType);
        intent.putExtra("extra_key_share_sns_data", shareData);
        ctx.startActivity(intent);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ownReceiver = receiver;
        
        if (getIntent() == null)
        {
            finish();
            return;
        }
        
        snsType = getIntent().getIntExtra("extra_key_sns_type", -1);
        shareType = getIntent().getIntExtra("extra_key_sns_share_type", -1);
        shareData = (ShareMedia) getIntent().getSerializableExtra("extra_key_share_sns_data");
        
        // Types not listed leave shareChannel null. The lifecycle observer is still added with
        // that null, and the else branch below finishes at once.
        switch (snsType)
        {
            case 11:
            case 10:
                shareChannel = new QqShareHandler();
                break;
            case 7:
            case 6:
            case 47:
                shareChannel = new WeChatShareHandler();
                break;
            case 1:
                shareChannel = new WeiboShareHandler();
                break;
            case 28:
                shareChannel = new FacebookShare();
                break;
            case 54:
                shareChannel = new TikTokShare(this);
                break;
            case 50:
                shareChannel = new DouyinShare(this);
                break;
            case 56:
                shareChannel = new LikeeShareHandler();
                break;
            case 57:
                shareChannel = new KwaiShareHandler(this);
                break;
        }
        
        getLifecycle().addObserver(new SnsShareLifecycleObserver(shareChannel));
        if (shareChannel != null && shareData != null)
        {
            boolean shareSuccess = false;
            // Share kind 0 calls shareVideo, 1 calls shareImage and 2 the channel's general share;
            // any other value counts as failure.
            switch (shareType)
            {
                case 0:
                    shareSuccess = shareChannel.shareVideo(this, snsType, shareData, listener);
                    break;
                case 1:
                    shareSuccess = shareChannel.shareImage(this, snsType, shareData, listener);
                    break;
                case 2:
                    shareSuccess = shareChannel.share(this, snsType, shareData, listener);
                    break;
                default:
                    shareSuccess = false;
                    break;
            }
            
            // For these five types the activity finishes right after the share call, whatever it
            // returned. The receiver stays registered (see onDestroy), so a result that arrives
            // later can still reach the caller.
            if (snsType == 7 || snsType == 6
                    || snsType == 47 || snsType == 50
                    || snsType == 54)
            {
                shareSuccess = true;
                this.finish();
            }
            
            // For the other types, a true result keeps the activity open until a listener callback
            // finishes it.
            if (!shareSuccess)
            {
                this.finish();
                return;
            }
        }
        else
        {
            this.finish();
        }
    }
    
    /**
     * Activity results here, and new intents below, are passed on to the chosen channel; with no
     * channel both are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (shareChannel != null)
        {
            shareChannel.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        
        // The same five types are exempt here, matching the early finish in onCreate. For the
        // other types, a receiver still pending when the activity ends is removed, so the caller's
        // listener gets no event.
        if (snsType != 7 && snsType != 6
                && snsType != 47 && snsType != 54
                && snsType != 50)
        {
            if (receiver != null && receiver == ownReceiver)
            {
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
                receiver = null;
            }
        }
    }
    
    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        if (shareChannel != null)
        {
            shareChannel.onNewIntent(intent);
        }
    }
}
