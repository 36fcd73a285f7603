/*
 * Shows the licence text read from the eula.txt asset, with accept and reject buttons. Accepting
 * stores true under the preference key eula, starts HomeActivity and finishes this screen.
 * Rejecting only finishes it and leaves the preference unchanged.
 */
package com.zenrira.khelkabaddi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class EulaActivity extends BaseActivity implements View.OnClickListener {
	private TextView tvEula = null;
	private Button btnAccept = null;
	private Button btnReject = null;

	private String mEulaMessage = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eula);

		mContext = this;
		
		mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setTitle(mContext.getResources().getString(R.string.eula).toUpperCase());

		mEulaMessage = AppController.getInstance().getEula(this, "eula.txt");
		tvEula = (TextView) findViewById(R.id.tv_eula);
		btnAccept = (Button) findViewById(R.id.btn_accept);
		btnReject = (Button) findViewById(R.id.btn_reject);
		tvEula.setText(mEulaMessage);
		
		tvEula.setTypeface(AppController.getInstance().getTypeface());
		
		btnAccept.setTypeface(AppController.getInstance().getTypeface());
		btnAccept.setOnClickListener(this);
		
		btnReject.setTypeface(AppController.getInstance().getTypeface());
		btnReject.setOnClickListener(this);
	}

	/**
	 * The uppercased title is set again on every resume, before super.onResume runs.
	 */
	@Override
	public void onResume() {
		getSupportActionBar().setTitle(mContext.getResources().getString(R.string.eula).toUpperCase());
		super.onResume();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_accept:
			// commit writes synchronously, so the flag is saved before the home screen starts;
			// finish removes this screen so Back does not return to it.
			mPrefs.edit().putBoolean("eula", true).commit();
			startActivity(new Intent(EulaActivity.this, HomeActivity.class));
			finish();
			break;
		case R.id.btn_reject:
			finish();
			break;
		}
	}
}
