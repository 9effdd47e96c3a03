package base;

import android.os.Bundle;

/** Activity superclass of AboutActivity (the app's AppCompat-style activity base). */
public class HomeAsUpActivity extends androidx.appcompat.app.AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The action bar's up arrow leads back to the parent activity (android.R.id.home).
    getActionBar().setDisplayHomeAsUpEnabled(true);
  }
}
