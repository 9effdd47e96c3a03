package app.billing;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.webrtc.AddIceObserver;

/**
 * Small callbacks whose results need no further step, told apart by kind: 4 is the purchase
 * flow's subscription-update parameter (unused for one-time products), 20 the end of the review
 * flow, 22 to 24 the three app-launch requests to the TV, 25 the adding of a remote ICE
 * candidate. Each only logs what it receives.
 */
public final class BillingDefaults implements Callback, OnCompleteListener, AddIceObserver {

  public final int kind;

  public BillingDefaults(int kind) {
    this.kind = kind;
  }

  @Override
  public void onFailure(Call call, IOException e) {
    Log.i("e1.n1", "request " + kind + " failed: " + e.getMessage());
  }

  @Override
  public void onResponse(Call call, Response response) {
    Log.i("e1.n1", "request " + kind + " answered " + response.code());
    response.close();
  }

  @Override
  public void onComplete(Task task) {
    Log.i("e1.n1", "review flow finished: " + task.isSuccessful());
  }

  @Override
  public void onAddSuccess() {
  }

  @Override
  public void onAddFailure(String error) {
    Log.w("e1.n1", "adding ICE candidate failed: " + error);
  }
}
