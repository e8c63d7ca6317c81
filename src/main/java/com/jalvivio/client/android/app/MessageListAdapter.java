/*
 * Binds a list of messages to rows that each show a date, the message text and a checkbox, and
 * acts on taps on the text. The first bracketed segment of a message is drawn blue and underlined,
 * and tapping the text opens that segment in the embedded browser. When the message's context type
 * is SURVEY_CODE, a background task fetches the survey details instead, shows a waiting dialog,
 * and then opens the survey screen or an error screen depending on the survey's start and expiry
 * times. Checkbox state lives in a list parallel to the messages, so setData must be given a
 * non-empty list before any row is drawn.
 */
package com.jalvivio.client.android.app;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalvivio.client.android.api.Message;
import com.jalvivio.client.android.api.SurveyDetails;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.app.activity.MessagesEmbeddedBrowserWeb;
import com.jalvivio.client.android.app.activity.SurveyError;
import com.jalvivio.client.android.app.activity.SurveyHome;
import com.jalvivio.client.android.app.util.AppUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class MessageListAdapter extends BaseAdapter{

	
	List<Message> list;
	Context ctx;
	LayoutInflater lInflater;
	/**
	 * These hold only the views of the row bound most recently and are replaced on every getView
	 * call.
	 */
	TextView textMessage;
	CheckBox MsgCheckBox;
	String linkUrl;
	String myMessage;
	boolean isgifavailable;
	/**
	 * Written by the background task and read by its onPostExecute, so only the result of the
	 * latest fetch is kept.
	 */
	private SurveyDetails surveyDetails;
	boolean newDesignEnabled;
	ProgressDialog mProgressDialog;
	Activity activity; 
	Dialog gifDialog;
	private AsyncTask<?, ?, ?> mTask = null;
	/**
	 * Indexed by row position, so it always has the same size as list, and setData resets it to
	 * all false.
	 */
	List<Boolean> messageChecked;
	public MessageListAdapter(Context context) {
		ctx = context;
		// The context must be an Activity, or this cast throws ClassCastException.
		activity = (Activity) context;
		lInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * A null or empty list is ignored, so the previous messages and their checked states stay as
	 * they were. A list of three messages gives [false, false, false].
	 */
	public void setData(List<Message> listLocal){
		if(listLocal != null && listLocal.size() != 0){
			list = listLocal;
			messageChecked = new ArrayList<Boolean>();
							for(int idx = 0 ; idx < list.size(); idx++){
								messageChecked.add(false);
							}

			
		}
	}

	/**
	 * Gets the checked state of each message
	 * 
	 * @return
	 */
	public List<Boolean> getMessageCheckedList() {
		return messageChecked;
	}

	@Override
	public int getCount() {
		if (list == null)
			return 0;
		else
			return list.size();
	}

	@Override
	public Object getItem(int position) {
		if (list == null)
			return null;
		else
			return list.get(position);
	}

	// id по позиции
	@Override
	public long getItemId(int position) {
		if (list == null)
			return 0;
		else
			return position;
	}
	

	// пункт списка
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// используем созданные, но не используемые view
		View view = convertView;
		if (view == null) {
			view = lInflater.inflate(R.layout.message_view, parent, false);
		}

		Message m = (Message) getItem(position);
		// Read before the checkbox is rebound, because setChecked below writes back through the
		// listener.
		boolean isChecked = messageChecked.get(position);
		((TextView) view.findViewById(R.id.message_date))
				.setText(m.getDate().toString());
		textMessage = view.findViewById(R.id.message_string);

		try {
			
			textMessage.setTag(position);
			String txt = m.getMessage();
			myMessage = txt;
			// Only the first '<' and the first '>' are used. For "Tap <x> here", b is 4 and e is
			// 6, so the spans cover indexes 4 to 6, which is "<x>" with both brackets.
			int b = myMessage.indexOf("<");
			int e = myMessage.indexOf(">");
						
			Spannable word = new SpannableString(myMessage);
			// Without both brackets in this order, the text is shown unstyled.
			if(b>=0 && e>b){
				word.setSpan(new ForegroundColorSpan(Color.BLUE), b, e+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				word.setSpan(new UnderlineSpan(), b, e+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);	
			}
			// A new listener is set on each bind so that it captures this row's position rather
			// than that of a row the view showed before.
			textMessage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

						if (list.get(position).getContextType() == null) {
							// The link is parsed from the visible text, not from the Message
							// object.
							String txt = ((TextView) v).getText().toString()
									.trim();
							try {
								int b = txt.indexOf("<");
								int e = txt.indexOf(">");
								// With no brackets, b and e are both -1, so substring(0, -1)
								// throws, the exception is logged and no browser opens. With
								// "<x>", linkText is "x".
								String linkText = txt.substring(b + 1, e);
								linkUrl = linkText.trim();
								// This tests only the link, so "http" elsewhere in the message
								// does not suppress the prefix.
								if(!linkUrl.contains("http")){
									linkUrl = "https://"+linkUrl;
								}
								Intent intent = new Intent(ctx,
										MessagesEmbeddedBrowserWeb.class);
								intent.putExtra("url", linkUrl);
								intent.putExtra(
										"title",
										ctx.getResources().getString(
												R.string.message_link_browser_title));
								ctx.startActivity(intent);
							}catch (Exception  ex){
								Log.e("Exception", "Exception" +ex);
							}
						} else {
							// Any context type other than SURVEY_CODE is handled exactly like a
							// message with no context type.
							if (!list.get(position).getContextType()
								    .equals("SURVEY_CODE")) {
								String txt = ((TextView) v).getText().toString().trim();
								try { 
									int b = txt.indexOf("<");
									int e = txt.indexOf(">");
									String linkText = txt.substring(b + 1, e);
									linkUrl = linkText.trim();
									if(!linkUrl.contains("http")){
										linkUrl = "https://"+linkUrl;
									}
									Intent intent = new Intent(ctx, MessagesEmbeddedBrowserWeb.class);
					
									intent.putExtra("url", linkUrl);
									intent.putExtra("title", ctx.getResources().getString(R.string.message_link_browser_title));
									ctx.startActivity(intent);
								}catch (Exception  ex){
									Log.e("Exception", "Exception" +ex);				
								}


							} else {
								// fetch the survey details for this message's context code
								mTask = new getSurveyDetails(list.get(position).getContextCode(), list.get(position)).execute();

							}
						}
				}
			});
			textMessage.setText(word);
			
		} catch (Exception ex) {
			// the message text is left as it is

		}
		MsgCheckBox = view.findViewById(R.id.messagescheckbox);
		MsgCheckBox.setOnCheckedChangeListener(checkBoxChangeListner);
		MsgCheckBox.setTag(position);
		// The tag is set before setChecked, so the listener that setChecked fires stores the value
		// under this row's position.
		MsgCheckBox.setChecked(isChecked);

		return view;
	}

	CompoundButton.OnCheckedChangeListener checkBoxChangeListner = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton vMessageCheckBox,
				boolean isChecked) {

			// The position comes from the tag set in getView, not from where the view currently
			// sits.
			int position = (Integer) vMessageCheckBox.getTag();
			messageChecked.set(position, isChecked);

		}
	};
	
	/**
	 * Fetches the survey for one message off the main thread and chooses which screen to open from
	 * its dates.
	 */
	private class getSurveyDetails extends
	AsyncTask<Void, Void, Object> {
String contextCodeLocal;
Message currentMessage;


public getSurveyDetails(String contextCode, Message msg) {
new Message();
contextCodeLocal = contextCode;
currentMessage = msg;

}

@Override
protected void onPreExecute() {
super.onPreExecute();

if (!AppUtil.isConnected(ctx)) {
	AppUtil.showToast(activity, ctx.getResources().getString(R.string.not_connected), true);		
	// After cancel, onCancelled runs instead of onPostExecute, and it dismisses the dialog shown
	// below.
	cancel(true);
}
isgifavailable = AppUtil.isGifAvaialble(activity);
newDesignEnabled = activity.getResources().getBoolean(R.bool.is_design1_enabled);

gifDialog = AppUtil.showValidSelectionDialog(activity);		

// onCancelled and onPostExecute test the same two flags, so they dismiss whichever dialog was
// shown here.
if(newDesignEnabled && isgifavailable)	{
gifDialog.show();


}else{
mProgressDialog = new ProgressDialog(ctx);
mProgressDialog.setTitle("Please Wait");
mProgressDialog.setMessage("Loading..");
mProgressDialog.setCancelable(false);
mProgressDialog.show();
}	

}

@Override
protected void onCancelled() {

super.onCancelled();
mTask = null;
if(newDesignEnabled && isgifavailable)	{
	gifDialog.dismiss();
}
else
	mProgressDialog.dismiss();


}

/**
 * Failures are returned rather than thrown, so onPostExecute can tell them apart by their type.
 */
protected Object doInBackground(Void... params) {

try {

surveyDetails =  AppUtil.sPxAPI.getSurveyDetails(ctx.getApplicationContext(), contextCodeLocal);
										
} catch (IOException e) {
e.printStackTrace();
return e;
} catch (PxException e) {
e.printStackTrace();
return e;
} catch (Exception e) {
e.printStackTrace();

return e;
}

return surveyDetails;
}

/**
 * Parses the text and formats it again using the default time zone. If parsing fails, it returns
 * an empty string, which makes the caller's next parse throw a ParseException.
 */
private String getDate(String date, SimpleDateFormat df) {
String currentTime = "";
df.setTimeZone(TimeZone.getDefault());
try {
currentTime = df.format(df.parse(date));

} catch (ParseException e) {
e.printStackTrace();
}

return currentTime;
}

protected void onPostExecute(Object result) {

super.onPostExecute(result);

mTask = null;

if(newDesignEnabled && isgifavailable)
	gifDialog.dismiss();
else 
	mProgressDialog.dismiss();									
// A PxException opens the error screen with a fixed title, while any other exception only shows
// its message in a toast.
if (result instanceof PxException) {
Intent intent = new Intent(ctx,SurveyError.class);
intent.putExtra("surveyTitle","Not Available");						
ctx.startActivity(intent);
return;
} 
else if (result instanceof Exception) {
AppUtil.showToast(activity, ((Exception) result).getMessage(),false);
return;
}

// When the details are null, neither screen is opened.
if(surveyDetails != null){
	
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
	if(surveyDetails.getExpirationDateTime() != null){
		try {
			
			// Every value is formatted to millisecond precision and parsed again, so the
			// comparisons below work on the same pattern. A ParseException here opens no screen.
			Date expDate = df.parse(getDate(surveyDetails.getExpirationDateTime(),df));
			Date startDate = df.parse(getDate(surveyDetails.getStartDateTime(),df));
			
			String expirationTime = df.format(expDate);
			String startTime = df.format(startDate);
			// The current time is compared at the same millisecond precision as the survey times.
			String currentTime = df.format(new Date());
			
			if(df.parse(expirationTime).after(df.parse(currentTime)) && (df.parse(startTime).before(df.parse(currentTime)) || df.parse(startTime).equals(df.parse((currentTime))))){//Expire date greater than current date and Start date earlier than current date
				Intent intent = new Intent(ctx,SurveyHome.class);
				intent.putExtra("surveyDetails", surveyDetails);
				intent.putExtra("surveyMessage", currentMessage);
				intent.putExtra("fromAccount", false);
				ctx.startActivity(intent);
				
			}else{ 
				Intent intent = new Intent(ctx,SurveyError.class);
				intent.putExtra("surveyTitle",surveyDetails.getTitle());
				ctx.startActivity(intent);

			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}else{
		// With no expiry time, only the start time decides whether the survey opens.
		try {
			
			Date startDate = df.parse(getDate(surveyDetails.getStartDateTime(),df));
			
			String startTime = df.format(startDate);
			String currentTime = df.format(new Date());
						
			if((df.parse(startTime).before(df.parse(currentTime))|| (df.parse(startTime).equals(df.parse((currentTime)))))){//Start date not later than current date
				Intent intent = new Intent(ctx,SurveyHome.class);
				intent.putExtra("surveyDetails", surveyDetails);
				intent.putExtra("surveyMessage", currentMessage);
				intent.putExtra("fromAccount", false);
				ctx.startActivity(intent);
				
			}else{
				Intent intent = new Intent(ctx,SurveyError.class);
				intent.putExtra("surveyTitle",surveyDetails.getTitle());
				ctx.startActivity(intent);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		
	}
}


}
}

}
