/*
 * Provides a screen where the user types a phone number and a message and sends it as a single SMS
 * through the platform SmsManager. The click handler checks both fields, sends the text, and then
 * replaces this screen with MainActivity. Any exception thrown while sending shows a failure toast
 * and leaves the form open so the user can try again.
 */
package com.zennevik.hoobeeapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.gsm.SmsManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.brivevio.hoobee.R;

public class MessageScreenActivity extends Activity {
	private Intent intent;
	private Button btnSend;
	private EditText lblPhoneNumber,lblSms;
	private String mPhoneNumber,mSMS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		 super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.msg_screen);
		 
		 btnSend=(Button) findViewById(R.id.buttonSend);
		 lblPhoneNumber=(EditText) findViewById(R.id.editTextPhoneNo);
		 lblSms=(EditText) findViewById(R.id.editTextSMS);

		 
		 btnSend.setOnClickListener(new View.OnClickListener() {
			
			@SuppressLint("ShowToast")
			@Override
			public void onClick(View v) {
				mPhoneNumber=lblPhoneNumber.getText().toString();
				mSMS=lblSms.getText().toString();
				// The phone number is checked first, so only one field shows an error at a time,
				// even when both fields are empty.
				if (mPhoneNumber.length()==0) {
					lblPhoneNumber.setError("Phone Number required");
				}else if (mSMS.length()==0) {
					lblSms.setError("Message required");
				}else{
					try {
						SmsManager smsManager =SmsManager.getDefault();
						// The null service-centre and the null sent and delivered intents mean the
						// platform's default centre is used and no status callbacks come back.
						smsManager.sendTextMessage(mPhoneNumber, null, mSMS, null, null);
						Toast.makeText(getApplicationContext(),"SMS Sent!",Toast.LENGTH_LONG).show();
						
						intent = new Intent(MessageScreenActivity.this,
								MainActivity.class);
						startActivity(intent);
						// Finishing removes the form from the back stack, so pressing back from
						// MainActivity does not return to the message that was just sent.
						finish();
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "SMS faild, please try again later!", Toast.LENGTH_LONG).show();
						e.printStackTrace();
					}
					
				}
				
			}
		});

	 }
}
