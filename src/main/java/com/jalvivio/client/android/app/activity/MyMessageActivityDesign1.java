/*
 * Shows the user's messages on a drawer screen, with the drawer locked closed. Messages are
 * grouped under day headers, and the user can delete a long-pressed message or open a survey.
 * Requests go through CustomRepository and come back on onRepoResponse or onRepoError, which
 * dismiss the loader and route by tag to the parse methods. Those methods rebuild list, sync read
 * flags with the local table held by apiService, and bind a fresh MyMessageAdapter. The two
 * AsyncTask classes repeat the fetch and delete flows with direct AppUtil.sPxAPI calls, while
 * survey opening depends on static fields of MyMessageAdapter.
 */
package com.jalvivio.client.android.app.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jalvivio.client.android.api.Message;
import com.jalvivio.client.android.api.SurveyDetails;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.adapters.MyMessageAdapter;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.util.CustomDialogModal;
import com.jalvivio.client.android.app.util.DialogClickListner;
import com.jalvivio.client.android.app.util.PreferencesManager;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.app.volley.listeners.RepoInterface;
import com.jalvivio.client.android.database.MessageCode;
import com.jalvivio.client.android.json.JSONUtil;
import com.jalvivio.client.android.json.MessageJSON;
import com.jalvivio.client.android.json.SurveyDetailsJSON;

import appkeys.AppStringKeys;

import constants.ConstantStrings;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import keys.KeyStrings;

import basketkeys.BasketKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tags.TagStrings;

/**
 * Implements the adapter's long-click callback to learn which message to delete, and RepoInterface
 * to receive network results on the activity.
 */
public class MyMessageActivityDesign1 extends DrawerActivity implements MyMessageAdapter.RecyclerViewItemClickListener,
		RepoInterface {

	TextView tv_title;
	/**
	 * Rows bound to the adapter: after a successful parse it holds day header rows, each with code
	 * -1, interleaved with messages. It is emptied when a delete succeeds, before the refetch
	 * refills it.
	 */
	List<Message> list;
	/**
	 * Ungrouped copies of the fetched messages, built by a second MessageJSON.fromJSON call per
	 * entry so they are separate objects from those in list. They are passed to the adapter
	 * alongside list.
	 */
	List<Message> duplicateList;
	ImageView imgNoMessage;
	public SwipeRefreshLayout swipeLayout;
	RecyclerView recycler_view;
	/**
	 * Static, so it is shared across instances of this activity; hidden after each list rebind and
	 * after a delete succeeds.
	 */
	public static Button btn_delete;
	/**
	 * Code of the message last long-pressed, set by onItemLongClick and read by the delete dialog,
	 * deleteMessageApiResponse and deleteMessagesTask. It is static, so it stays null until the
	 * first long press.
	 */
	public static Long deleteItem;
	public LinearLayout ll_messageList;
	MyMessageAdapter myMessageAdapter;
	MyMessageAdapter.RecyclerViewItemClickListener listener;
	CustomRepository customRepository;
	PreferencesManager preferencesManager;
	/**
	 * Both flags must be true for gifDialog to serve as the loader; otherwise a ProgressDialog is
	 * created each time. Every show and dismiss path tests the same pair, so the loader shown is
	 * the one dismissed.
	 */
	boolean newDesignEnabled;
	boolean isgifavailable;
	/**
	 * Built once in setupUI and reused for every request; dismissed in onDestroy.
	 */
	Dialog gifDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		customRepository = CustomRepository.getInstance(this);
		preferencesManager = new PreferencesManager(this);
		// setupUI must run first because it inflates the layout and finds tv_title, btn_delete and
		// imgNoMessage, which checkFontStyle and setDynamicValue use. setupUI also starts the
		// first fetch, whose reply is handled in onRepoResponse.
		setupUI();
		checkFontStyle();
		setDynamicValue();
		LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
		recycler_view.setLayoutManager(layoutManager);
		listener = new MyMessageActivityDesign1();
		// list starts empty; the parse method replaces it with a fresh ArrayList on each
		// successful fetch.
		list = new ArrayList<>();
	}

	/**
	 * Resets the empty-state image to wrap its content. The cast assumes imgNoMessage sits in a
	 * RelativeLayout and throws ClassCastException otherwise.
	 */
	private void setDynamicValue() {
		int width1 = screenWidth;
		int width = screenWidth;
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgNoMessage
				.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		imgNoMessage.setLayoutParams(layoutParams);
	}


	/**
	 * Inflates the content into the inherited frameLayout, finds the views, wires the listeners,
	 * sets accessibility labels, and starts the first fetch when a connection is available.
	 */
	private void setupUI() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.my_message_activity_design1, null,
				false);
		Intent getIntent = getIntent();
		String message = getIntent.getStringExtra("title");
		String titleText = getResources().getString(R.string.my_message_title_design1);
		titleTextView.setText(titleText);
		// The accessibility label appends a swipe hint to the title text, so screen reader users
		// hear how to refresh.
		String messageString = titleTextView.getText().toString() + " . Swipe down to refresh the screen";

		AppUtil.setADALabelWithRoleAndHeading(titleTextView, messageString, "", false);
		// The inflated view must be attached before the findViewById calls below, or those ids
		// would not be found in the activity.
		frameLayout.addView(contentView, 0);

		btn_drawerIcon.setVisibility(View.GONE);
		isgifavailable = AppUtil.isGifAvaialble(this);
		newDesignEnabled = getResources().getBoolean(R.bool.is_design1_enabled);
		// Created here regardless of the two flags, before any request can show it.
		gifDialog = AppUtil.showValidSelectionDialog(this);
		// Lock the DrawerLayout closed
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		swipeLayout = findViewById(R.id.swipe_container);
		recycler_view = findViewById(R.id.recycler_view);
		imgNoMessage = findViewById(R.id.img_no_message);
		tv_title = findViewById(R.id.tv_title);
		btn_delete = findViewById(R.id.btn_delete);
		ll_messageList = findViewById(R.id.ll_messageList);
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The refresh spinner is stopped after a 250 ms delay and the screen's own loader
				// takes over inside getMyMessagesVolley. When offline, an alert is shown and
				// nothing is fetched.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeLayout.setRefreshing(false);
						if (AppUtil.isConnected(MyMessageActivityDesign1.this)) {
							getMyMessagesVolley();
						} else {
							AppUtil.showerroralertdialog(MyMessageActivityDesign1.this, getResources().getString(R.string.not_connected));
						}
					}
				}, 250);
			}
		});

		AppUtil.setADALabelWithRoleAndHeading(homeButton, "Double tap to Navigate to home screen", "", false);
		homeButton.setVisibility(View.VISIBLE);

		if (getActionBar() != null) {
			getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_color)));
		}
		// Initial load; when offline it is skipped with an alert, and the list stays empty until
		// the user swipes.
		if (AppUtil.isConnected(MyMessageActivityDesign1.this)) {
			getMyMessagesVolley();
		} else {
			AppUtil.showerroralertdialog(MyMessageActivityDesign1.this, getResources().getString(R.string.not_connected));
		}


		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The inherited currentPosition is set to -1 before going home.
				currentPosition = -1;
				AppUtil.navigateHomeScreen(MyMessageActivityDesign1.this);
			}
		});


		btn_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The yes_bottom preference holds the screen name while the delete dialog is open,
				// and is reset to an empty string on either answer.
				preferencesManager.setStringValue("yes_bottom", "Mymessages");

				CustomDialogModal.newInstance(MyMessageActivityDesign1.this, "", getResources().getString(R.string.delete_card_txt)
						, "Yes", "No",
						CustomDialogModal.DialogType.ALERTDELETE, new DialogClickListner() {
							@Override
							public void onClick(int id, Dialog dialog, String cardName) {
								if (id == R.id.confirm_yes_btn) {

									if (AppUtil.isConnected(MyMessageActivityDesign1.this)) {
										// The loader is shown before the delete request so that
										// onRepoResponse or onRepoError has something to dismiss.
										// The code sent is whatever the last long press stored in
										// deleteItem.
										if (newDesignEnabled && isgifavailable) {
											gifDialog.show();
										} else {
											mProgressDialog = AppUtil.showProgressDialog(MyMessageActivityDesign1.this, R.string.loading_title_label, R.string.loading_title_label, null);
											mProgressDialog.show();
											mProgressDialog.setCancelable(false);
										}
										customRepository.deleteMessagesVolley(deleteItem, false);
									} else {
										AppUtil.showerroralertdialog(MyMessageActivityDesign1.this, getResources().getString(R.string.not_connected));
									}

									// The dialog is dismissed after the connectivity check, so on
									// a Yes while offline both the alert and the closing happen.
									dialog.dismiss();
									preferencesManager.setStringValue("yes_bottom", "");
								} else if (id == R.id.confirm_no_btn) {
									dialog.dismiss();
									preferencesManager.setStringValue("yes_bottom", "");
								}
							}
						});
			}
		});
	}


	/**
	 * Dismisses the loader first on every response, then dispatches on tag to the survey-details,
	 * message-list or delete handler. A tag matching none of the three is only logged. data is
	 * passed on as its toString, so each handler parses it again as JSON.
	 */
	@Override
	public <T> void onRepoResponse(T data, String tag) {
		if (newDesignEnabled && isgifavailable) {
			gifDialog.dismiss();
		} else if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		Log.e(KeyStrings.responseLogTag(), new StringBuilder(TagStrings.responseLogPrefix()).append(tag).append(data.toString()).toString());
		if (tag.equals(BasketKeys.surveyDetailsTag())) {
			surveyDetailsApiResponse(data.toString(), false);
		} else if (tag.equals(TagStrings.myMessagesTag())) {
			parseMyMessageAPiResponse(data.toString(), false);
		} else if (tag.equals(TagStrings.deleteMessageTag())) {
			deleteMessageApiResponse(data.toString(), false);
		}
	}


	/**
	 * Counterpart of onRepoResponse for failures: the error tags differ from the success tags, and
	 * each handler gets isError true so it shows the body's error field.
	 */
	@Override
	public <T> void onRepoError(T data, String tag) {
		if (newDesignEnabled && isgifavailable) {
			gifDialog.dismiss();
		} else if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
		Log.e(TagStrings.errorLogTag(), new StringBuilder(ConstantStrings.errorLogPrefix()).append(tag).append(data.toString()).toString());
		if (tag.equals(BasketKeys.surveyDetailsErrorTag())) {
			surveyDetailsApiResponse(data.toString(), true);
		} else if (tag.equals(BasketKeys.myMessagesErrorTag())) {
			parseMyMessageAPiResponse(data.toString(), true);
		} else if (tag.equals(ConstantStrings.deleteMessageErrorTag())) {
			deleteMessageApiResponse(data.toString(), true);
		}

	}

	/**
	 * On success it empties list and removes the deleted message's row from the local read-state
	 * table. It then refreshes the adapter so the empty list shows at once, and refetches to
	 * rebuild it. The body is parsed before the branch, so a reply that is not JSON ends in the
	 * catch with no alert and no refresh.
	 */
	private void deleteMessageApiResponse(String data, boolean isError) {
		try {

			JSONObject jsonObject = new JSONObject(data);
			if (!isError) {
				list.clear();
				apiService.deleteMessage(getApplicationContext(), String.valueOf(deleteItem));
				myMessageAdapter.notifyDataSetChanged();
				getMyMessagesVolley();
				btn_delete.setVisibility(View.GONE);
			} else {
				// On failure, the alert text is the body's error field, read through
				// JSONUtil.optString.
				AppUtil.showerroralertdialog(this, JSONUtil.optString(jsonObject, "error"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rebuilds list from the messages array, syncs read flags, interleaves day headers and binds a
	 * new adapter; an empty array shows the no-message image instead. A missing messages key
	 * throws JSONException, which is only printed, leaving the screen as it was.
	 */
	private void parseMyMessageAPiResponse(String data, boolean isError) {
		try {

			JSONObject jsonObject = new JSONObject(data);
			if (!isError) {
				list = new ArrayList<>();
				duplicateList = new ArrayList<>();
				if (data != null) {
					JSONArray jsonArray = jsonObject.getJSONArray("messages");
					for (int i = 0; i < jsonArray.length(); i++) {
						list.add(MessageJSON.fromJSON(jsonArray.getJSONObject(i)));
						duplicateList.add(MessageJSON.fromJSON(jsonArray.getJSONObject(i)));
					}
					if (list instanceof List && list.size() > 0) {
						// Runs before grouping, so list holds only real messages here.
						setMessagesIntoTableMessageScreen();
						// Grouping example: fetched items Today A, Today B, Yesterday C give the
						// rows Today header, A, B, Yesterday header, C. messageCategory carries
						// the label of the current group from one item to the next.
						if (list != null && !list.isEmpty()) {
							Message mMessage;
							List<Message> tempMessageList = new ArrayList<>();

							String messageCategory = "";

							// For each message, the inner loop sets isCategoryisExists when the
							// message belongs to the group named by messageCategory and that group
							// already has a header in tempMessageList. Only then is no new header
							// added. A day that reappears after another day gets a second header,
							// so the feed is expected in day order.
							for (int j = 0; j < list.size(); j++) {
								boolean isCategoryisExists = false;

								mMessage = list.get(j);
								Message CatMessage = new Message();
								// Code -1 sets header rows apart from fetched messages; this
								// header is added to tempMessageList only in the branches below
								// that start a new group.
								CatMessage.setCode(-1L);

								try {
									for (int k = 0; k < tempMessageList.size(); k++) {
										Message tempMessage = tempMessageList.get(k);

										if (isToday(mMessage.getDate())) {
											if (messageCategory.equals(tempMessage.getMessage())) {
												isCategoryisExists = true;
												break;
											}
										} else if (isYesterday(mMessage.getDate())) {
											// For a yesterday item this is true whenever the
											// current group is not Today and differs from some
											// earlier row's text. After a Yesterday group this
											// holds at the first header row, so later yesterday
											// items get no new header.
											if (!messageCategory.equals("Today") && !messageCategory.equals(tempMessage.getMessage())) {
												isCategoryisExists = true;
												break;
											}
										} else {
											if (!messageCategory.equals("Yesterday") && !messageCategory.equals("Today")) {
												if (messageCategory.equals(tempMessage.getMessage())) {
													// For older dates, the date is formatted and parsed
													// back with dd-MM-yyyy to drop the time of day, then
													// rendered as dd-MMMM-yyyy with the full month name.
													// That is the same label format used for headers, so
													// items from the same day compare equal as strings.
													final SimpleDateFormat inFormat = new SimpleDateFormat("dd-MM-yyyy");
													SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMMM-yyyy");

													String string = inFormat.format(mMessage.getDate());
													Date inputDate = null;
													try {
														inputDate = inFormat.parse(string);
														String output = outputFormat.format(inputDate);
														if (messageCategory.equals(output)) {
															isCategoryisExists = true;
															break;
														}
													} catch (ParseException e) {
														e.printStackTrace();
													}
												}
											}
										}

									}
								} catch (IndexOutOfBoundsException e) {
									e.printStackTrace();
								}
								// A new group starts when there is no current group or the item
								// did not match it; of the three header tests, only the Today test
								// checks for a null date.
								if ((TextUtils.isEmpty(messageCategory) || !isCategoryisExists) && mMessage.getDate() != null && isToday(mMessage.getDate())) {
									CatMessage.setMessage("Today");
									messageCategory = "Today";
									tempMessageList.add(CatMessage);
								} else if ((TextUtils.isEmpty(messageCategory) || !isCategoryisExists) && isYesterday(mMessage.getDate())) {
									CatMessage.setMessage("Yesterday");
									messageCategory = "Yesterday";
									tempMessageList.add(CatMessage);
								} else if (TextUtils.isEmpty(messageCategory) || !isCategoryisExists) {
									final SimpleDateFormat inFormat = new SimpleDateFormat("dd-MM-yyyy");
									SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMMM-yyyy");

									String string = inFormat.format(mMessage.getDate());
									Date inputDate = null;
									try {
										inputDate = inFormat.parse(string);
										messageCategory = outputFormat.format(inputDate);
										CatMessage.setMessage(messageCategory);
										tempMessageList.add(CatMessage);
									} catch (ParseException e) {
										e.printStackTrace();

									}

								} else if (isToday(mMessage.getDate())) {
									// The item matched its group, so messageCategory is refreshed
									// to the item's own label and no header is added.
									messageCategory = "Today";
								} else if (isYesterday(mMessage.getDate())) {
									messageCategory = "Yesterday";
								} else {
									final SimpleDateFormat inFormat = new SimpleDateFormat("dd-MM-yyyy");
									SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMMM-yyyy");

									String string = inFormat.format(mMessage.getDate());
									try {
										messageCategory = outputFormat.format(inFormat.parse(string));
									} catch (ParseException e) {
										e.printStackTrace();
									}
								}
								// The message itself is appended after any header decided above.
								tempMessageList.add(mMessage);
							}
							// list is refilled in place with the grouped rows, while duplicateList
							// keeps the plain messages.
							list.clear();
							list.addAll(tempMessageList);
						}
						ll_messageList.setVisibility(View.VISIBLE);
						imgNoMessage.setVisibility(View.GONE);
						// A new adapter is built on every successful fetch rather than updating
						// the previous one.
						myMessageAdapter = new MyMessageAdapter(getApplicationContext(), list, listener, this, duplicateList, customRepository);
						recycler_view.setAdapter(myMessageAdapter);
						myMessageAdapter.notifyDataSetChanged();

						if (btn_delete.getVisibility() == View.VISIBLE) {
							btn_delete.setVisibility(View.GONE);
						}

					} else {
						// Empty messages array: shows the title and the no-message image and hides
						// the list container.
						tv_title.setVisibility(View.VISIBLE);
						imgNoMessage.setVisibility(View.VISIBLE);
						ll_messageList.setVisibility(View.GONE);
						if (btn_delete.getVisibility() == View.VISIBLE) {
							btn_delete.setVisibility(View.GONE);
						}
					}
				}
			} else {
				// The body was already parsed once above, so a non-JSON error body ends in the
				// outer catch before reaching here; its error field is shown.
				try {
					JSONObject errorJson= new JSONObject(data);
					AppUtil.showerroralertdialog(this, JSONUtil.optString(errorJson,"error"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens SurveyHomeDesign1 for a survey-details reply when its status field matches the
	 * expected value and the current time falls within the survey's window. Otherwise it opens
	 * SurveyErrorDesign1 with the title, or, in the auto-survey timing case, does nothing. The
	 * call type is read from the static MyMessageAdapter.surveyApiCallHandle, so it must be set
	 * before the request is sent.
	 */
	private void surveyDetailsApiResponse(String data, boolean isError) {

		try {
			JSONObject jsonObject = new JSONObject(data);
			if (isError) {
				AppUtil.showerroralertdialog(this, JSONUtil.optString(jsonObject, KeyStrings.errorKey()));
				return;
			}
			boolean isSurveyCall = MyMessageAdapter.surveyApiCallHandle.equalsIgnoreCase(AppStringKeys.surveyCallType());
			String timePattern = BasketKeys.timePattern();
			String dateTimePattern = ConstantStrings.optedInDateTimeKey();
			String _surveyDetails = AppStringKeys.surveyKey();
			String surveyStatus = TagStrings.surveyStatusValue();
			String status = TagStrings.surveyStatusKey();
			String title = KeyStrings.titleKey();
			String dateTimePattern2 = ConstantStrings.dateFormatPattern();
			String _surveyFlag = KeyStrings.surveyFlagValue();
			String surveyFlagKey = ConstantStrings.surveyFlagKey();
			String messageKey = TagStrings.messageKey();
			String detailsKey = BasketKeys.detailsKey();

			// The survey and other call types share this branch. The auto call type takes the
			// else-if branch below, which runs the same checks, and any other call type does
			// nothing.
			if (isSurveyCall || MyMessageAdapter.surveyApiCallHandle.equalsIgnoreCase(ConstantStrings.surveyCallTypeOther())) {
				if (jsonObject.optString(status).equals(surveyStatus)) {
					SurveyDetails surveyDetails = SurveyDetailsJSON.fromJSON(jsonObject.getJSONObject(_surveyDetails));
					// The opt-in time is read from the top-level reply, not from the survey
					// object, and is used only in the auto-survey timing branch.
					surveyDetails.setOptedInDateTime(JSONUtil.optString(jsonObject, dateTimePattern));
					if (surveyDetails != null) {
						// Outside auto-survey mode the survey opens when start <= now < expiry.
						// Each value is first rounded to the precision of the date pattern by
						// formatting and parsing again.
						if (!MyMessageAdapter.isShowAutoSurvey) {
							SimpleDateFormat dateFormat = new SimpleDateFormat(dateTimePattern2);
							if (surveyDetails.getExpirationDateTime() != null) {
								try {
									Date expireDate = dateFormat.parse(
											getDate(surveyDetails.getExpirationDateTime(), dateFormat));
									Date startDate = dateFormat.parse(
											getDate(surveyDetails.getStartDateTime(), dateFormat));
									String _expireDate = String.valueOf(dateFormat.format(expireDate));
									String _startDate = String.valueOf(dateFormat.format(startDate));
									String _date = String.valueOf(dateFormat.format(new Date()));
									// Expiry must be strictly after now while start may equal now,
									// so a survey whose expiry equals now at the pattern's
									// precision goes to the error screen.
									if (dateFormat.parse(_expireDate).after(dateFormat.parse(_date)) && (dateFormat.parse(_startDate).before(dateFormat.parse(_date)) || dateFormat.parse(_startDate).equals(dateFormat.parse(_date)))) {
										Intent intent = new Intent(getApplicationContext(),
												SurveyHomeDesign1.class);
										intent.putExtra(detailsKey, surveyDetails);
										// The message passed along is the adapter's static
										// currentMessageVolley.
										intent.putExtra(messageKey, MyMessageAdapter.currentMessageVolley);
										intent.putExtra(surveyFlagKey, _surveyFlag);
										startActivity(intent);
									} else {
										Intent intent = new Intent(getApplicationContext(),
												SurveyErrorDesign1.class);
										intent.putExtra(title, surveyDetails.getTitle());
										startActivity(intent);
									}
								} catch (ParseException e) {
									e.printStackTrace();
								}
							} else {
								// With no expiry time, the survey is open from its start onward.
								try {
									Date startDate = dateFormat.parse(
											getDate(surveyDetails.getStartDateTime(), dateFormat));
									String _startDate = String.valueOf(dateFormat.format(startDate));
									String _date = String.valueOf(dateFormat.format(new Date()));
									if (dateFormat.parse(_startDate).before(dateFormat.parse(_date)) || dateFormat.parse(_startDate).equals(dateFormat.parse(_date))) {
										Intent intent = new Intent(getApplicationContext(),
												SurveyHomeDesign1.class);
										intent.putExtra(detailsKey, surveyDetails);
										intent.putExtra(messageKey, MyMessageAdapter.currentMessageVolley);
										intent.putExtra(surveyFlagKey, _surveyFlag);
										startActivity(intent);
									} else {
										Intent intent = new Intent(getApplicationContext(),
												SurveyErrorDesign1.class);
										intent.putExtra(title, surveyDetails.getTitle());
										startActivity(intent);
									}
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
						} else {
							// Auto-survey mode: the survey opens only if now is within duration
							// minutes after the opt-in time and the start is not in the future.
							// Example with a duration of 30: opted in at 10:00 and now 10:20 gives
							// a deadline of 10:30, which is after now, so it opens. At 10:40
							// nothing happens and no error screen is shown.
							SimpleDateFormat dateFormat = new SimpleDateFormat(dateTimePattern2);
							SimpleDateFormat startTimedateFormat = new SimpleDateFormat(timePattern);
							try {
								Date openDate = startTimedateFormat.parse(
										getDate(surveyDetails.getOptedInDateTime(), startTimedateFormat));
								String _curretDate = String.valueOf(startTimedateFormat.format(new Date()));
								// The window length comes from the auto_survey_time_duration
								// integer resource, in minutes.
								int duration = getApplication().getResources().
										getInteger(R.integer.auto_survey_time_duration);
								Calendar calendar = Calendar.getInstance();
								calendar.setTime(openDate);
								calendar.add(Calendar.MINUTE, duration);
								String _date = String.valueOf(startTimedateFormat.format(calendar.getTime()));
								Date startDate = dateFormat.parse(
										getDate(surveyDetails.getStartDateTime(), dateFormat));
								// The start is parsed with the date pattern but reformatted with
								// the time pattern, so all three values compare at the same
								// precision.
								String _startDate = String.valueOf(startTimedateFormat.format(startDate));
								if ((startTimedateFormat.parse(_date).after(startTimedateFormat.parse(_curretDate)) || startTimedateFormat.parse(_date).equals(startTimedateFormat.parse(_curretDate))) && (startTimedateFormat.parse(_startDate).before(startTimedateFormat.parse(_curretDate)) || startTimedateFormat.parse(_startDate).equals(startTimedateFormat.parse(_curretDate)))) {
									Intent intent = new Intent(getApplicationContext(),
											SurveyHomeDesign1.class);
									intent.putExtra(detailsKey, surveyDetails);
									// Auto mode passes the adapter's surveyMessage instead of
									// currentMessageVolley.
									intent.putExtra(messageKey, MyMessageAdapter.surveyMessage);
									intent.putExtra(surveyFlagKey, _surveyFlag);
									startActivity(intent);
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					}
				}
			} else if (MyMessageAdapter.surveyApiCallHandle.equalsIgnoreCase(ConstantStrings.surveyCallTypeAuto())) {
				if (jsonObject.optString(status).equals(surveyStatus)) {
					SurveyDetails surveyDetails = SurveyDetailsJSON.fromJSON(jsonObject.getJSONObject(_surveyDetails));
					surveyDetails.setOptedInDateTime(JSONUtil.optString(jsonObject, dateTimePattern));
					if (surveyDetails != null) {
						if (!MyMessageAdapter.isShowAutoSurvey) {
							SimpleDateFormat dateFormat = new SimpleDateFormat(dateTimePattern2);
							if (surveyDetails.getExpirationDateTime() != null) {
								try {
									Date expireDate = dateFormat.parse(
											getDate(surveyDetails.getExpirationDateTime(), dateFormat));
									Date startDate = dateFormat.parse(
											getDate(surveyDetails.getStartDateTime(), dateFormat));
									String _expireDate = String.valueOf(dateFormat.format(expireDate));
									String _startDate = String.valueOf(dateFormat.format(startDate));
									String _date = String.valueOf(dateFormat.format(new Date()));
									if (dateFormat.parse(_expireDate).after(dateFormat.parse(_date)) && (dateFormat.parse(_startDate).before(dateFormat.parse(_date)) || dateFormat.parse(_startDate).equals(dateFormat.parse(_date)))) {
										Intent intent = new Intent(getApplicationContext(),
												SurveyHomeDesign1.class);
										intent.putExtra(detailsKey, surveyDetails);
										intent.putExtra(messageKey, MyMessageAdapter.currentMessageVolley);
										intent.putExtra(surveyFlagKey, _surveyFlag);
										startActivity(intent);
									} else {
										Intent intent = new Intent(getApplicationContext(),
												SurveyErrorDesign1.class);
										intent.putExtra(title, surveyDetails.getTitle());
										startActivity(intent);
									}
								} catch (ParseException e) {
									e.printStackTrace();
								}
							} else {
								try {
									Date startDate = dateFormat.parse(
											getDate(surveyDetails.getStartDateTime(), dateFormat));
									String _startDate = String.valueOf(dateFormat.format(startDate));
									String _date = String.valueOf(dateFormat.format(new Date()));
									if (dateFormat.parse(_startDate).before(dateFormat.parse(_date)) || dateFormat.parse(_startDate).equals(dateFormat.parse(_date))) {
										Intent intent = new Intent(getApplicationContext(),
												SurveyHomeDesign1.class);
										intent.putExtra(detailsKey, surveyDetails);
										intent.putExtra(messageKey, MyMessageAdapter.currentMessageVolley);
										intent.putExtra(surveyFlagKey, _surveyFlag);
										startActivity(intent);
									} else {
										Intent intent = new Intent(getApplicationContext(),
												SurveyErrorDesign1.class);
										intent.putExtra(title, surveyDetails.getTitle());
										startActivity(intent);
									}
								} catch (ParseException e) {
									e.printStackTrace();
								}
							}
						} else {
							SimpleDateFormat dateFormat = new SimpleDateFormat(dateTimePattern2);
							SimpleDateFormat startTimedateFormat = new SimpleDateFormat(timePattern);
							try {
								Date openDate = startTimedateFormat.parse(
										getDate(surveyDetails.getOptedInDateTime(), startTimedateFormat));
								String _curretDate = String.valueOf(startTimedateFormat.format(new Date()));
								int duration = getApplicationContext().getResources().
										getInteger(R.integer.auto_survey_time_duration);
								Calendar calendar = Calendar.getInstance();
								calendar.setTime(openDate);
								calendar.add(Calendar.MINUTE, duration);
								String _date = String.valueOf(startTimedateFormat.format(calendar.getTime()));
								Date startDate = dateFormat.parse(
										getDate(surveyDetails.getStartDateTime(), dateFormat));
								String _startDate = String.valueOf(startTimedateFormat.format(startDate));

								if ((startTimedateFormat.parse(_date).after(startTimedateFormat.parse(_curretDate)) || startTimedateFormat.parse(_date).equals(startTimedateFormat.parse(_curretDate)))
										&&
										(startTimedateFormat.parse(_startDate).before(startTimedateFormat.parse(_curretDate)) || startTimedateFormat.parse(_startDate).equals(startTimedateFormat.parse(_curretDate)))) {
									Intent intent = new Intent(getApplicationContext(),
											SurveyHomeDesign1.class);
									intent.putExtra(detailsKey, surveyDetails);
									intent.putExtra(messageKey, MyMessageAdapter.surveyMessage);
									intent.putExtra(surveyFlagKey, _surveyFlag);
									startActivity(intent);
								}
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Normalises a date string through the given format in the device's default time zone, setting
	 * that zone on the passed format so later parses with it use the same zone. On a
	 * ParseException it returns an empty string, which the caller's next parse rejects, so no
	 * screen opens.
	 */
	private String getDate(String date, SimpleDateFormat dateFormat) {
		String strDate = "";
		dateFormat.setTimeZone(TimeZone.getDefault());
		try {
			strDate = String.valueOf(dateFormat.format(dateFormat.parse(date)));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return strDate;
	}


	@Override
	public void onItemLongClick(Long item) {
		Log.e("positionposition", "" + item);
		deleteItem = item;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	/**
	 * Shows the loader, then asks CustomRepository for the list. The loader is dismissed in
	 * onRepoResponse or onRepoError, and the reply goes to parseMyMessageAPiResponse. Callers in
	 * this class check connectivity first.
	 */
	public void getMyMessagesVolley() {
		if (newDesignEnabled && isgifavailable) {
			gifDialog.show();

		} else {
			mProgressDialog = AppUtil.showProgressDialog(MyMessageActivityDesign1.this, R.string.loading_title_label, R.string.loading_title_label, null);
			mProgressDialog.show();
			mProgressDialog.setCancelable(false);
		}
		customRepository.getMyMessagesVolley(false);
	}

	/**
	 * Sends a delete without showing a loader; on success, deleteMessageApiResponse removes the
	 * local row named by deleteItem, not mCode.
	 */
	public void deleteMessage(long mCode) {
		customRepository.deleteMessagesVolley(mCode, false);
	}

	/**
	 * Fetches the list synchronously through AppUtil.sPxAPI off the main thread, then groups and
	 * binds it in onPostExecute using the same day-header scheme as parseMyMessageAPiResponse.
	 * Failures are returned as the result object so they are shown on the main thread.
	 */
	private class getMessagesTask extends AsyncTask<Void, Void, Object> {

		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// When offline, cancel(true) makes AsyncTask call onCancelled instead of
			// onPostExecute, and the isCancelled check in doInBackground skips the request.
			if (!AppUtil.isConnected(MyMessageActivityDesign1.this)) {
				AppUtil.showerroralertdialog(MyMessageActivityDesign1.this, getResources().getString(R.string.not_connected));
				cancel(true);
				return;
			}

			// No loader is shown once the activity is finishing.
			if (!isFinishing()) {
				if (newDesignEnabled && isgifavailable) {
					gifDialog.show();

				} else {
					// This ProgressDialog is the task's own field, not the activity's, so only
					// this task's callbacks dismiss it.
					mProgressDialog = AppUtil.showProgressDialog(MyMessageActivityDesign1.this, R.string.loading_title_label, R.string.loading_title_label, this);
					mProgressDialog.show();
					mProgressDialog.setCancelable(false);
				}

			}
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (newDesignEnabled && isgifavailable) {
				gifDialog.dismiss();

			} else if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}

		}

		@Override
		protected Object doInBackground(Void... voids) {
			// list is replaced on the worker thread; with a null response it stays empty and
			// onPostExecute shows the empty state.
			list = new ArrayList<>();
			JSONObject jsonObject = null;

			try {
				if (!isCancelled()) {
					jsonObject = AppUtil.sPxAPI.getMyMessages(MyMessageActivityDesign1.this, AppUtil.sPxAPI.getTokenInfo().getUsername());
					if (jsonObject != null) {
						JSONArray jsonArray = jsonObject.getJSONArray("messages");
						for (int i = 0; i < jsonArray.length(); i++) {
							list.add(MessageJSON.fromJSON(jsonArray.getJSONObject(i)));
						}
					}
				}
			} catch (PxException e) {
				// Exceptions are returned, not thrown, so onPostExecute can tell them apart by
				// type.
				return e;
			} catch (JSONException e) {
				return e;
			}

			return list;
		}

		@Override
		protected void onPostExecute(final Object result) {
			super.onPostExecute(result);

			if (newDesignEnabled && isgifavailable) {
				if (!isFinishing()) {
					gifDialog.dismiss();
				}

			} else if (!isFinishing()) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
			Log.e("Resultddd", "ddd" + result);

			if (result instanceof PxException) {
				AppUtil.showerroralertdialog(MyMessageActivityDesign1.this, ((PxException) result).getMessage());
			} else if (result instanceof JSONException) {
				AppUtil.showerroralertdialog(MyMessageActivityDesign1.this, ((JSONException) result).getMessage());
			} else if (result instanceof List && ((List<?>) result).size() > 0) {
				if (list != null && !list.isEmpty()) {

					Message mMessage;
					List<Message> tempMessageList = new ArrayList<>();

					String messageCategory = "";

					// Same grouping loop as in parseMyMessageAPiResponse, giving a header row with
					// code -1 before each new day.
					for (int j = 0; j < list.size(); j++) {
						boolean isCategoryisExists = false;

						mMessage = list.get(j);
						Message CatMessage = new Message();
						CatMessage.setCode(-1L);

						try {
							for (int k = 0; k < tempMessageList.size(); k++) {
								Message tempMessage = tempMessageList.get(k);

								if (isToday(mMessage.getDate())) {
									if (messageCategory.equals(tempMessage.getMessage())) {
										isCategoryisExists = true;
										break;
									}
								} else if (isYesterday(mMessage.getDate())) {
									if (!messageCategory.equals("Today") && !messageCategory.equals(tempMessage.getMessage())) {
										isCategoryisExists = true;
										break;
									}
								} else {
									if (!messageCategory.equals("Yesterday") && !messageCategory.equals("Today")) {
										if (messageCategory.equals(tempMessage.getMessage())) {
											final SimpleDateFormat inFormat = new SimpleDateFormat("dd-MM-yyyy");
											SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMMM-yyyy");

											String string = inFormat.format(mMessage.getDate());
											Date inputDate = null;
											try {
												inputDate = inFormat.parse(string);
												String output = outputFormat.format(inputDate);
												if (messageCategory.equals(output)) {
													isCategoryisExists = true;
													break;
												}
											} catch (ParseException e) {
												e.printStackTrace();
											}
										}
									}
								}

							}
						} catch (IndexOutOfBoundsException e) {
							e.printStackTrace();
						}
						if ((TextUtils.isEmpty(messageCategory) || !isCategoryisExists) && isToday(mMessage.getDate())) {
							CatMessage.setMessage("Today");
							messageCategory = "Today";
							tempMessageList.add(CatMessage);
						} else if ((TextUtils.isEmpty(messageCategory) || !isCategoryisExists) && isYesterday(mMessage.getDate())) {
							CatMessage.setMessage("Yesterday");
							messageCategory = "Yesterday";
							tempMessageList.add(CatMessage);
						} else if (TextUtils.isEmpty(messageCategory) || !isCategoryisExists) {
							final SimpleDateFormat inFormat = new SimpleDateFormat("dd-MM-yyyy");
							SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMMM-yyyy");

							String string = inFormat.format(mMessage.getDate());
							Date inputDate = null;
							try {
								inputDate = inFormat.parse(string);
								messageCategory = outputFormat.format(inputDate);
								CatMessage.setMessage(messageCategory);
								tempMessageList.add(CatMessage);
							} catch (ParseException e) {
								e.printStackTrace();

							}

						} else if (isToday(mMessage.getDate())) {
							messageCategory = "Today";
						} else if (isYesterday(mMessage.getDate())) {
							messageCategory = "Yesterday";
						} else {
							final SimpleDateFormat inFormat = new SimpleDateFormat("dd-MM-yyyy");
							SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMMM-yyyy");

							String string = inFormat.format(mMessage.getDate());
							try {
								messageCategory = outputFormat.format(inFormat.parse(string));
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						tempMessageList.add(mMessage);
					}
					list.clear();
					list.addAll(tempMessageList);
				}

				setMessagesIntoTable();
				// duplicateList is not rebuilt here; the adapter receives the value left by the
				// last parseMyMessageAPiResponse call.
				myMessageAdapter = new MyMessageAdapter(getApplicationContext(), list, listener, MyMessageActivityDesign1.this, duplicateList, customRepository);
				recycler_view.setAdapter(myMessageAdapter);
				myMessageAdapter.notifyDataSetChanged();
				if (btn_delete.getVisibility() == View.VISIBLE) {
					btn_delete.setVisibility(View.GONE);
				}
			} else {
				// Empty result: shows the title and the no-message image and hides the list
				// container.
				tv_title.setVisibility(View.VISIBLE);
				imgNoMessage.setVisibility(View.VISIBLE);
				ll_messageList.setVisibility(View.GONE);
				if (btn_delete.getVisibility() == View.VISIBLE) {
					btn_delete.setVisibility(View.GONE);
				}
			}
		}


		// returns true if date is yesterday
		private boolean isYesterday(Date date) {
			Calendar DateCal = Calendar.getInstance();
			Calendar TodayCal = Calendar.getInstance();

			DateCal.setTime(date);
			// Stepping the calendar back one day handles month and year rollover, so on the first
			// day of a month the comparison uses the last day of the previous month.
			TodayCal.add(Calendar.DATE, -1);

			return (TodayCal.get(Calendar.YEAR) == DateCal.get(Calendar.YEAR) &&
					TodayCal.get(Calendar.MONTH) == DateCal.get(Calendar.MONTH) &&
					TodayCal.get(Calendar.DAY_OF_MONTH) == DateCal.get(Calendar.DAY_OF_MONTH));
		}

		// Returns true if Date is today
		private boolean isToday(Date cal) {
			Calendar DateCal = Calendar.getInstance();
			Calendar TodayCal = Calendar.getInstance();

			DateCal.setTime(cal);

			// Compares year, month and day in the default time zone, so the time of day is
			// ignored.
			return (TodayCal.get(Calendar.DAY_OF_MONTH) == DateCal.get(Calendar.DAY_OF_MONTH) &&
					TodayCal.get(Calendar.MONTH) == DateCal.get(Calendar.MONTH) &&
					TodayCal.get(Calendar.YEAR) == DateCal.get(Calendar.YEAR));
		}
	}

	/**
	 * Syncs read flags between list and the local message table from apiService, where a stored
	 * readState other than 0 means read. When the counts differ, stored codes absent from the
	 * fetch are deleted, and fetched codes absent from storage are stored with state 0 and marked
	 * unread. When the counts match, only flags are copied and no rows change. Example: 3 fetched
	 * and 2 stored, one of them stale, so the stale row is deleted and the two new codes are
	 * stored unread.
	 */
	public void setMessagesIntoTableMessageScreen() {
		List<MessageCode> messageCodeList = apiService.getAllMessages(getApplicationContext());
		if (list.size() != messageCodeList.size()) {
			// Empty table: every fetched message is stored as unread.
			if (messageCodeList.size() == 0) {
				for (int i = 0; i < list.size(); i++) {
					list.get(i).setMessageRead(false);
					String _msgCode = String.valueOf(list.get(i).getCode());
					apiService.updateMessages(getApplicationContext(), _msgCode, 0);
				}
			} else {
				// First pass removes stored codes that the fetch no longer returns.
				for (int j = 0; j < messageCodeList.size(); j++) {
					boolean messagePresent = false;
					for (int i = 0; i < list.size(); i++) {
						String msgCode = String.valueOf(list.get(i).getCode());
						if (msgCode.equals(messageCodeList.get(j).getMessageCode())) {
							int state = messageCodeList.get(j).getReadState();
							if (state != 0) {
								list.get(i).setMessageRead(true);
							} else {
								list.get(i).setMessageRead(false);
							}
							messagePresent = true;
							break;
						}
					}
					if (!messagePresent) {
						apiService.deleteMessage(getApplicationContext(), messageCodeList.get(j).getMessageCode());
					}
				}
				// Second pass copies stored states and stores codes seen for the first time as
				// unread.
				for (int i = 0; i < list.size(); i++) {
					String msgCode = String.valueOf(list.get(i).getCode());
					boolean messagePresent = false;
					for (int j = 0; j < messageCodeList.size(); j++) {
						if (msgCode.equals(messageCodeList.get(j).getMessageCode())) {
							int state = messageCodeList.get(j).getReadState();
							if (state != 0) {
								list.get(i).setMessageRead(true);
							} else {
								list.get(i).setMessageRead(false);
							}
							messagePresent = true;
							break;
						}
					}
					if (!messagePresent) {
						list.get(i).setMessageRead(false);
						apiService.updateMessages(getApplicationContext(), msgCode, 0);
					}
				}
			}
		} else {
			// Equal counts: flags are copied by code, and an unmatched message keeps the flag
			// MessageJSON gave it.
			for (int i = 0; i < list.size(); i++) {
				String msgCode = String.valueOf(list.get(i).getCode());
				for (int j = 0; j < messageCodeList.size(); j++) {
					if (msgCode.equals(messageCodeList.get(j).getMessageCode())) {
						int state = messageCodeList.get(j).getReadState();
						if (state != 0) {
							list.get(i).setMessageRead(true);
						} else {
							list.get(i).setMessageRead(false);
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Deletes the message named by deleteItem through a synchronous AppUtil.sPxAPI call. On
	 * success it clears and refetches the list the same way deleteMessageApiResponse does.
	 */
	private class deleteMessagesTask extends AsyncTask<Void, Void, Object> {

		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!AppUtil.isConnected(MyMessageActivityDesign1.this)) {
				AppUtil.showerroralertdialog(MyMessageActivityDesign1.this, getResources().getString(R.string.not_connected));
				cancel(true);
				return;
			}

			if (newDesignEnabled && isgifavailable) {
				gifDialog.show();

			} else {
				mProgressDialog = AppUtil.showProgressDialog(MyMessageActivityDesign1.this, R.string.loading_title_label, R.string.loading_title_label, this);
				mProgressDialog.show();
				mProgressDialog.setCancelable(false);
			}

		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
			if (newDesignEnabled && isgifavailable) {
				gifDialog.dismiss();

			} else if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
		}

		@Override
		protected Object doInBackground(Void... voids) {
			JSONObject jsonObject = null;

			try {
				if (!isCancelled()) {
					Log.e("deleteItemsss", "" + deleteItem);
					// A null reply is turned into a PxException so that onPostExecute shows an
					// error.
					jsonObject = AppUtil.sPxAPI.deleteMessage(MyMessageActivityDesign1.this, AppUtil.sPxAPI.getTokenInfo().getUsername(), deleteItem);
					if (jsonObject == null) {
						throw new PxException("Null response returned", null);
					}

					// Success requires result equal to success; any other value returns the whole
					// object, which onPostExecute reports with a generic message. A missing result
					// key throws JSONException, which is wrapped into a PxException carrying the
					// body.
					if (!jsonObject.getString("result").equals("success")) {
						return jsonObject;
					} else {
						return true;
					}
				}
			} catch (PxException e) {
				return e;
			} catch (JSONException e) {
				return new PxException(e.getMessage(), jsonObject.toString());
			} catch (Exception e) {
				return new PxException(e.getMessage(), jsonObject == null ? null : jsonObject.toString());
			}

			// Reached only when the task was cancelled before the request. AsyncTask then calls
			// onCancelled rather than onPostExecute, so this false is never handled.
			Log.e("deleteMessageTask", "doInBackground method should not have executed this code path.");
			return false;
		}

		@Override
		protected void onPostExecute(final Object result) {
			super.onPostExecute(result);
			// The loader is left alone if the activity is finishing, but the result is still
			// handled.
			if (!isFinishing()) {

				if (newDesignEnabled && isgifavailable) {
					gifDialog.dismiss();

				} else if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}

			if (result == null) {
				AppUtil.showerroralertdialog(MyMessageActivityDesign1.this, "An unknown error occurred while deleting messages. Please try again.");
			} else if (result instanceof PxException) {
				AppUtil.showerroralertdialog(MyMessageActivityDesign1.this, ((PxException) result).getMessage());
			} else if (result instanceof JSONObject) {
				AppUtil.showerroralertdialog(MyMessageActivityDesign1.this, "An unknown error occurred while deleting messages. Please try again.");
			} else {
				// Reached for the Boolean true returned on a successful delete.
				list.clear();
				AppUtil.sPxAPI.deleteMessage(getApplicationContext(), String.valueOf(deleteItem));
				myMessageAdapter.notifyDataSetChanged();
				getMyMessagesVolley();
				btn_delete.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Applies the primary_font asset to the title views and the delete button when the string
	 * resource names one. Opening the asset first checks that it exists; a missing file throws, is
	 * printed, and the default typefaces stay. Needs setupUI to have found the views.
	 */
	public void checkFontStyle() {
		String setFontName = getResources().getString(R.string.primary_font);
		AssetManager assetManager = getResources().getAssets();
		if (!TextUtils.isEmpty(setFontName)) {
			try {
				InputStream is = assetManager.open(setFontName);
				if (is != null) {
					is.close();

					Typeface customFont = Typeface.createFromAsset(getAssets(), setFontName);
					tv_title.setTypeface(customFont);
					titleTextView.setTypeface(customFont);
					btn_delete.setTypeface(customFont);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismissing here keeps the GIF dialog's window from outliving the activity.
		if (gifDialog != null) {
			gifDialog.dismiss();
		}

	}
}
