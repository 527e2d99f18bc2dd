package com.prisalin.buddycare.view.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.prisalin.buddycare.view.fragment.others.RetryFragment;
import com.heraeus.heraeuscare.R;

/**
 * Resends the requests queued while offline (RetryFragment), then goes on to the main screen.
 * It is not a BaseActivity: BaseActivity.onResume opens this screen while requests are pending,
 * which would restart it again and again.
 */
public class RetryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // general_activity must contain R.id.container, which the transaction below targets.
        setContentView(R.layout.general_activity);
        // After recreation the fragment manager restores RetryFragment on its own; adding it again
        // would put a second copy in the container.
        if (savedInstanceState != null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.container, RetryFragment.newInstance(), "Retry");
        transaction.commit();
    }
}
