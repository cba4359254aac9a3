/*
 * Lets the user edit the addresses, subject and body for sharing an exported file, then hands them
 * to a share-app chooser. onCreate reads the file path, title data, default addresses, subject and
 * extra attachments from the intent extras. It then styles every view, picks keyboard input types
 * from the user's settings and wires four buttons. Continue builds a single- or multi-file send
 * intent depending on whether extra attachments exist. Preview opens the exported file, Clear
 * empties the three fields, and Cancel closes the screen; Continue and Cancel both report
 * RESULT_OK.
 */
package com.dalralia.minutes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class EmailActivity extends Activity {
	
	private Button continueButton;
	private Button previewButton;
	private Button clearButton;
	private Button cancelButton;
	private TextView messageView;
	EditText addressField;
	EditText subjectField;
	EditText bodyField;
	private String sharedData;
	private String emailSubject;
	private String emailIds;
	/**
	 * Path of the exported file; it is always the first attachment, the target of Preview and the
	 * path shown in the message line.
	 */
	String fileName;
	/**
	 * Extra attachment paths joined by "~"; null, empty or a single space means there are none.
	 */
	String attachments;
	Context context;
	protected AppSettings settings = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Installs the crash handler as the process-wide default, so it receives uncaught
		// exceptions from threads that have no handler of their own.
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		
		settings = new AppSettings(this);
	  	UiUtil.applyThemeToActivity(settings, true, this);
       
        setContentView(R.layout.email_dialog);
        
         // Each value is taken from the extras only while it is null or empty; a fresh instance
         // starts with all five null, so the extras are always read on creation, and a missing
         // bundle or key leaves the value null.
         if ((sharedData == null) || sharedData.equals("")) {
            Bundle extras = getIntent().getExtras();
            sharedData = extras != null ? extras.getString("data") : null;
        }
        
        if ((fileName == null) || fileName.equals("")) {
            Bundle extras = getIntent().getExtras();
            fileName = extras != null ? extras.getString("fileName") : null;
        }
        
        if ((emailIds == null) || emailIds.equals("")) {
            Bundle extras = getIntent().getExtras();
            emailIds = extras != null ? extras.getString("emailIds") : null;
        }

        if ((emailSubject == null) || emailSubject.equals("")) {
            Bundle extras = getIntent().getExtras();
            emailSubject = extras != null ? extras.getString("emailSubject") : null;
        }
        
        if ((attachments == null) || attachments.equals("")) {
            Bundle extras = getIntent().getExtras();
            attachments = extras != null ? extras.getString("attachments") : null;
        }
         
        setTitle("Share Exported "+sharedData);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        
        context = this;
        // A single size from UiUtil is used for every header, field and button; setTextSize is
        // given COMPLEX_UNIT_PX, so the value is applied as raw pixels.
        float emailTitleTextSize = UiUtil.getTextSizeForScreen(context, 0);
        
        TextView emailAddrHeaderView = (TextView) findViewById(R.id.email_dialog_addr_header);
		UiUtil.applyTextStyle(emailAddrHeaderView, emailTitleTextSize, Typeface.BOLD, null, settings.getHeaderFont());
		TextView emailSubHeaderView = (TextView) findViewById(R.id.email_dialog_subj_header);
		UiUtil.applyTextStyle(emailSubHeaderView, emailTitleTextSize, Typeface.BOLD, null, settings.getHeaderFont());
		TextView emailBodyHeaderView = (TextView) findViewById(R.id.email_dialog_body_header);
		UiUtil.applyTextStyle(emailBodyHeaderView, emailTitleTextSize, Typeface.BOLD, null, settings.getHeaderFont());
        
        messageView = (TextView) findViewById(R.id.email_dialog_mesg);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, emailTitleTextSize);
        addressField = (EditText) findViewById(R.id.email_dialog_addr);
        addressField.setTextSize(TypedValue.COMPLEX_UNIT_PX, emailTitleTextSize);
        subjectField = (EditText) findViewById(R.id.email_dialog_subj);
        subjectField.setTextSize(TypedValue.COMPLEX_UNIT_PX, emailTitleTextSize);
        bodyField = (EditText) findViewById(R.id.email_dialog_body);
        bodyField.setTextSize(TypedValue.COMPLEX_UNIT_PX, emailTitleTextSize);
        
        boolean spellCheckOn = settings.isSpellCheckOn();
        boolean autoCapOn = settings.isAutoCapOn();
        // The two settings map to flags as follows: autoCapOn adds AUTO_CORRECT, spellCheckOn adds
        // CAP_SENTENCES, and NO_SUGGESTIONS is added whenever autoCapOn is off; the body always
        // stays multi-line and the subject keeps the email-subject variation.
        if (spellCheckOn && autoCapOn) {
        	bodyField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        	subjectField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_SUBJECT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        } else if (spellCheckOn) {
        	bodyField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        	subjectField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_SUBJECT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        } else if (autoCapOn) {
        	bodyField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        	subjectField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_SUBJECT | InputType.TYPE_TEXT_FLAG_AUTO_CORRECT);
        } else {
        	bodyField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        	subjectField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_SUBJECT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        }
        
        continueButton = (Button) findViewById(R.id.email_continue);
        continueButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, emailTitleTextSize);
        continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String addressText = addressField.getText().toString();
				String subject = subjectField.getText().toString();
				String body = bodyField.getText().toString();
				
				Intent intent;
				
				String addrs[] = addressText.split(",");;
				
				// For example, attachments "/d/a.pdf~/d/b.txt" takes the multi-file branch with
				// two candidate paths, while null, "" or " " takes the single-file branch below.
				if (!(attachments == null || attachments.equals(""))  && !attachments.equals(" ")) {
					String strAttachments[] = attachments.split("\\~");

					intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
	    			intent.setType("text/html");
	    			intent.putExtra(Intent.EXTRA_EMAIL, addrs);
	    			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
	    			intent.putExtra(Intent.EXTRA_TEXT, body);
	    			ArrayList<Uri> uris = new ArrayList<Uri>();
	    			
	    			// The exported file goes first in EXTRA_STREAM and the extras follow in their
	    			// listed order; any extra path that does not exist on disk is silently left
	    			// out.
	    			uris.add(Uri.fromFile(new File(fileName)));
	    			
	    			for (int i=0; i<strAttachments.length; i++) {
	    				File file = new File(strAttachments[i]);
	    				if (file.exists()) {
	    					uris.add(Uri.fromFile(file));
	    				}
	    			}
	    			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
	    			context.startActivity(Intent.createChooser(intent, "Choose App to Share:"));
					
				} else { //There are no extra attachments
					intent = new Intent(Intent.ACTION_SEND);
	    			intent.setType("text/html");
	    			intent.putExtra(Intent.EXTRA_EMAIL, addrs);
	    			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
	    			intent.putExtra(Intent.EXTRA_TEXT, body);
	    			intent.putExtra(Intent.EXTRA_STREAM,Uri.parse("file://" + fileName));
	    			context.startActivity(Intent.createChooser(intent, "Choose App to Share:"));
				}
				
				// The activity finishes right after launching the chooser, without waiting for the
				// share app, and returns the same RESULT_OK that Cancel returns.
				EmailActivity.this.setResult(RESULT_OK);
				EmailActivity.this.finish();
			}

		});
        
        previewButton = (Button) findViewById(R.id.email_preview);
        previewButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, emailTitleTextSize);
        previewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UiUtil.openAttachment(context, fileName);
			}
		});
        
        //Disable the Preview button for files without extension and for .mtg, .mtgconfig or .db files.
        String fileExt = "";
        // Requiring an index above zero means a name whose only dot is the first character, such
        // as ".mtg", counts as having no extension; "notes.txt" gives ".txt". The comparisons that
        // follow are case-sensitive, so ".MTG" keeps Preview enabled.
        if (fileName.lastIndexOf(".") > 0) {
			fileExt = fileName.substring(fileName.lastIndexOf("."));
		}
        if (fileExt.equals("") || fileExt.equals(".mtg") || fileExt.equals(".db") || fileExt.equals(".mtgconfig")) {
			previewButton.setEnabled(false);
		}
		        
        clearButton = (Button) findViewById(R.id.email_clear);
        clearButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, emailTitleTextSize);
        clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addressField.setText("");
				subjectField.setText("");
				bodyField.setText("");
				// After clearing, the cursor is placed at the start of the address field.
				addressField.setSelection(0);
			}

		});
        
        cancelButton = (Button) findViewById(R.id.email_cancel);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, emailTitleTextSize);
        cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				EmailActivity.this.setResult(RESULT_OK);
				EmailActivity.this.finish();
			}
		});
        
        // On BlackBerry devices only the file name is shown, under a fixed folder text; on other
        // devices the full path is shown.
        if (Build.BRAND.equals("BlackBerry")) {
        	File file = new File(fileName);
        	messageView.setText("File Saved as: <your_device_drive>/downloads/MtgMin/" + file.getName());
        } else {
            messageView.setText("File Saved as: " + fileName);
        }
        
        // The subject text fills both the subject field and the body field.
        subjectField.setText(emailSubject);
        bodyField.setText(emailSubject);
        addressField.setText(emailIds);
        
    }
  
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

	@Override
	protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

	/**
	 * None of this activity's own fields is stored, so a recreated instance reads them all from
	 * the intent again in onCreate.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
    }

}
