/*
 * Shows the stored custom text in an edit box, stores a non-empty entry on submit with a toast
 * either way, and closes on the back button.
 */
package com.zalvabex.photopasscode.lockscreenpro;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Edits the sliding text shown on the lock screen.
 */
public class SetTextActivity extends Activity {
	Button btn_submit, appback;
	EditText editbox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_text);

		btn_submit = (Button) findViewById(R.id.btn_submit);
		appback = (Button) findViewById(R.id.appback);
		editbox = (EditText) findViewById(R.id.editbox);
		editbox.setText(Globals_Methods.getCostumText(getApplicationContext()));

		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only an empty entry is refused; the length is taken untrimmed, so a string of
				// spaces is stored as it stands.
				if (editbox.getText().toString().length() > 0) {
					Globals_Methods.setCostumText(getApplicationContext(),
							editbox.getText().toString());
					Toast.makeText(SetTextActivity.this, "Submit sucessfully.",
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(SetTextActivity.this, "Enter Text First.",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		appback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing does not save, so an edit not yet submitted is lost.
				finish();
			}
		});
	}
}
