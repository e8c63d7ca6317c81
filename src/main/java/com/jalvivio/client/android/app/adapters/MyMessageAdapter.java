/*
 * Backs a RecyclerView of inbox messages where entries whose code is -1 render as date header rows
 * and all others render as message cards with text, an image, a short date and a read marker. Each
 * Message carries its own expand, select and read flags. Binding reads those flags, and the click
 * and long-click listeners installed during binding change them, then either refresh the list
 * through resetVisiblePosition or restyle rows directly. A long press switches into a selection
 * mode that drives the activity's static delete button. Tapping a survey message, or attaching the
 * adapter, starts a survey-details lookup through CustomRepository and records the request's
 * context in public static fields. The AsyncTask classes fetch messages and survey details through
 * AppUtil.sPxAPI and, judging start, expiry or opt-in times, open either the survey screen or the
 * survey error screen.
 */
package com.jalvivio.client.android.app.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivio.client.android.api.Message;
import com.jalvivio.client.android.api.SurveyDetails;
import com.jalvivio.client.android.api.exception.PxException;
import com.jalvivio.client.android.app.R;
import com.jalvivio.client.android.app.activity.MessagesEmbeddedBrowserWeb;
import com.jalvivio.client.android.app.activity.MyMessageActivityDesign1;
import com.jalvivio.client.android.app.activity.SurveyErrorDesign1;
import com.jalvivio.client.android.app.activity.SurveyHomeDesign1;
import com.jalvivio.client.android.app.util.AppUtil;
import com.jalvivio.client.android.app.volley.ApiService;
import com.jalvivio.client.android.app.volley.CustomRepository;
import com.jalvivio.client.android.json.MessageJSON;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.keys.StringTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The adapter's holder type is the shared ViewHolder base, so one adapter can hand out both
 * MyViewHolder and DateViewHolder. Any code that receives a holder must check which subclass it
 * got before casting, as onBindViewHolder does.
 */
public class MyMessageAdapter extends RecyclerView.Adapter<MyMessageAdapter.ViewHolder> {
    private Context context;
    private Activity activity;
    private Typeface primaryTypeface, headerTypeFace, secondaryTypeface;
    private ProgressDialog mProgressDialog;

    /**
     * Set once in the constructor. Together with newDesignEnabled, it decides whether
     * getSurveyDetails shows gifDialog or a ProgressDialog while it loads, and the same test picks
     * which one to dismiss afterwards.
     */
    boolean isgifavailable;
    Dialog gifDialog;
    /**
     * Screen size in pixels, filled by calculateScreenSize in the constructor before any holder
     * exists. MyViewHolder and onBindViewHolder derive their sizes from these values. For example,
     * a width of 1080 gives a base margin of 27 px (2.5%) and a collapsed image side of 270 px.
     */
    private int width, height;
    /**
     * Overwritten on every message bind with that message's date. It is read later in the same
     * bind to build the spoken date for an expanded row, so it only holds the date of the row
     * bound last.
     */
    public Calendar c;
    boolean newDesignEnabled;
    private int expandedPosition;
    /**
     * Maps an adapter position to the MyViewHolder last bound at that position. changeBackground
     * uses it to restyle a previously selected row without a rebind. A position that was never
     * bound has no entry, and restyling it does nothing.
     */
    private HashMap<Integer, MyViewHolder> modelList;
    /**
     * View type returned by getItemViewType for real messages; any other value makes
     * onCreateViewHolder inflate a date header row.
     */
    private static final int MESSGE_VIEW = 1;
    private static final int DATE_VIEW = 2;
    /**
     * Backing list, indexed directly by adapter position. The constructor stores the caller's
     * reference, and this adapter mutates the Message objects in it (expand, select, read flags).
     * The caller's list and the adapter therefore see the same state.
     */
    private List<Message> messagearrayList;
    /**
     * Read only when the adapter is attached, where setSurveyMessageList scans it for survey
     * messages to show automatically.
     */
    private List<Message> duplicateMessagearrayList;

    private SurveyDetails surveyDetails;
    /**
     * Set just before each survey-details request, on a tap or in PullMessages, so that whatever
     * handles the result can tell which message the request was for.
     */
    public static Message currentMessageVolley;
    /**
     * Marks which path started the current survey request: "survey_onclick" for a tap,
     * "survey_normal" or "survey_nodialog" on attach, depending on whether a stored survey code
     * exists in prefs.
     */
    public static String surveyApiCallHandle = "";

    /**
     * False when a survey is requested from a tap and true when it is requested on attach. The
     * AsyncTask classes below declare their own field of the same name, which shadows this one
     * inside them.
     */
    public static boolean isShowAutoSurvey;
    /**
     * Message of the survey chosen for automatic display. It is reset to an empty Message at the
     * start of each scan that has a non-empty list, and the auto-survey branch of the detail tasks
     * puts it in the survey screen's intent.
     */
    public static Message surveyMessage;

    CustomRepository customRepository;
    /**
     * Holds the PullMessages task started by preventDoubleClick. It is set back to null when that
     * task is cancelled or finishes with a null or exception result.
     */
    private AsyncTask<Void, Void, Object> mTask;
    ApiService apiService;

    /**
     * Index of the selected row while in selection mode, -1 before any long press. The first long
     * press sets it before any tap can reach the code that reads it as a list index.
     */
    private int selected_position = -1;
    private boolean isExpand = false;

    /**
     * Selection-mode flag. It is set by the first long press and cleared only when the currently
     * selected row is tapped again. While it is true, a tap moves or clears the selection instead
     * of opening the message.
     */
    private boolean isLongClick;

    private static final long CLICK_TIME_INTERVAL = 300;
    private long mLastClickTime = System.currentTimeMillis();

    /**
     * Receives the code of a message each time a row becomes selected. That includes every rebind
     * of a row whose select flag is set, so the same code can be reported more than once.
     */
    private RecyclerViewItemClickListener recyclerViewItemClickListener;

    public interface RecyclerViewItemClickListener {
        void onItemLongClick(Long code);
    }

    /**
     * The fonts and screen size must be computed here, before the RecyclerView creates holders,
     * because MyViewHolder's constructor and onBindViewHolder read width, height and
     * secondaryTypeface. The activity is needed for its window manager and as the owner of the
     * dialogs.
     */
    public MyMessageAdapter(Context context, List<Message> messagearrayList, RecyclerViewItemClickListener recyclerViewItemClickListener, Activity activity, List<Message> duplicateMessagearrayList, CustomRepository customRepository) {
        this.context = context;
        this.messagearrayList = messagearrayList;
        this.activity = activity;
        this.duplicateMessagearrayList = duplicateMessagearrayList;
        modelList = new HashMap<Integer, MyViewHolder>();
        this.recyclerViewItemClickListener = recyclerViewItemClickListener;

        checkFontStyle();
        calculateScreenSize();

        // Read once; changing GIF availability later has no effect on this adapter instance.
        isgifavailable= AppUtil.isGifAvaialble(activity);
        newDesignEnabled = context.getResources().getBoolean(R.bool.is_design1_enabled);
        // One dialog instance is built up front and reused by every getSurveyDetails run; those
        // runs check isShowing before showing or dismissing it.
        gifDialog = AppUtil.showValidSelectionDialog(activity);
        this.customRepository = customRepository;
        // ApiService marks tapped messages as read on the server side of the click handler.
        apiService = new ApiService(context);
    }

    /**
     * Restores the unselected look of the row at the given position, using the holder recorded in
     * modelList. Read rows get the high-contrast background with background-colored text and the
     * read icon. Unread rows get the low-contrast background with high-contrast text and the
     * high-contrast unread icon. These colors differ from the unread styling applied in
     * onBindViewHolder.
     */
    private void changeBackground(int position) {
        for (Map.Entry<Integer, MyViewHolder> map : modelList.entrySet()) {
            // The key is an Integer and position an int, so the comparison unboxes and compares
            // values. At most one entry matches because map keys are unique.
            if (map.getKey() == position) {
                if (map.getValue() != null) {
                    // Reads the read flag from the list at the same position, so the list must
                    // still have that index when this runs.
                    if (messagearrayList.get(position).isMessageRead()) {
                        map.getValue().rl_message.setBackgroundResource(R.color.high_contrast_color);
                        map.getValue().tv_my_meaasge.setTextColor((context.getResources().getColor(R.color.background_color)));
                        map.getValue().tv_date.setTextColor((context.getResources().getColor(R.color.background_color)));
                        map.getValue().img_read.setImageResource(R.drawable.read);
                    } else {
                        map.getValue().rl_message.setBackgroundResource(R.color.low_contrast_color);
                        map.getValue().tv_my_meaasge.setTextColor((context.getResources().getColor(R.color.high_contrast_color)));
                        map.getValue().tv_date.setTextColor((context.getResources().getColor(R.color.high_contrast_color)));
                        map.getValue().img_read.setImageResource(R.drawable.unread_highcontrast);
                    }
                }
            }
        }
    }

    /**
     * Fills width and height from the activity's default display metrics in pixels. It runs once,
     * so a later rotation is not reflected in the sizes holders compute.
     */
    private void calculateScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == MESSGE_VIEW) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_row, parent, false);
            return new MyViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_date_row, parent, false);
            return new DateViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Message messageitem = messagearrayList.get(position);
        System.out.println("CALLED onBindViewHolder");
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myholder = (MyViewHolder) holder;
            // Recorded so that changeBackground can later restyle this row when the selection
            // moves away from it.
            modelList.put(position, myholder);
            // A holder marked non-recyclable is not reused for another position. That keeps the
            // position, holder and Message captured by the listeners below, and the modelList
            // entry, pointing at the same row.
            myholder.setIsRecyclable(false);
            // Messages containing "https" are rendered through Html.fromHtml so their markup shows
            // as formatted text; all others are shown as raw text, markup included.
            if (messageitem.getMessage().contains("https")) {
                myholder.tv_my_meaasge.setText(Html.fromHtml(messageitem.getMessage()));
            } else {
                myholder.tv_my_meaasge.setText(messageitem.getMessage());
            }
            myholder.tv_my_meaasge.setTypeface(secondaryTypeface);
            myholder.tv_date.setTypeface(secondaryTypeface);

            // The message code stored as a string, for example 42 becomes "42". The click handler
            // reads it back from the clicked view and passes it to resetVisiblePosition to find
            // the row to expand or collapse.
            holder.itemView.setTag(messageitem.getCode() + "");

            // When the activity's static delete button is visible, the whole card is announced as
            // selected for deletion and the read-indicator layout is hidden from the screen
            // reader. Otherwise the read-indicator layout announces read or unread status and the
            // available gestures. btn_delete must already exist when rows are bound.
            if (messageitem.isMessageRead()) {
                if (MyMessageActivityDesign1.btn_delete.getVisibility() == View.VISIBLE) {
                    AppUtil.setNoAccessbility(myholder.read_ada_lay, myholder.img_read);
                    myholder.card_view.setFocusable(true);
                    myholder.card_view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    myholder.card_view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    AppUtil.setADALabelWithRoleAndHeading(myholder.card_view, "Message selected. Double Tap the button below to delete", "", false);
                } else {
                    myholder.read_ada_lay.setFocusable(true);
                    myholder.read_ada_lay.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    myholder.read_ada_lay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    AppUtil.setADALabelWithRoleAndHeading(myholder.read_ada_lay, "Message read. Double tap to read or tap and hold to delete", "", false);
                }
            } else {
                if (MyMessageActivityDesign1.btn_delete.getVisibility() == View.VISIBLE) {
                    AppUtil.setNoAccessbility(myholder.read_ada_lay, myholder.img_read);
                    myholder.card_view.setFocusable(true);
                    myholder.card_view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    myholder.card_view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    AppUtil.setADALabelWithRoleAndHeading(myholder.card_view, "Message selected. Double Tap the button below to delete", "", false);
                } else {
                    myholder.read_ada_lay.setFocusable(true);
                    myholder.read_ada_lay.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    myholder.read_ada_lay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    AppUtil.setADALabelWithRoleAndHeading(myholder.read_ada_lay, "Unread Message. Double tap to read or tap and hold to delete", "", false);
                }
            }

            // An empty link means the message has no image of its own; a non-empty one is loaded
            // below with the placeholder both while loading and on error.
            String url = messageitem.getPullImageLink();
            myholder.imgMessageItems.setFocusable(true);
            myholder.imgMessageItems.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            myholder.imgMessageItems.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AppUtil.setADALabelWithRoleAndHeading(myholder.imgMessageItems, "Message imagery", "", false);
            if (!url.equals("")) {
                Picasso.with(context).load(url).placeholder(R.drawable.message_placeholder).error(R.drawable.message_placeholder).into(myholder.imgMessageItems);
            }

            // A survey message with no image link gets the default survey image on the secondary
            // color, sized as a square of ten base margins. For example, a width of 1080 gives a
            // margin of 27 and a 270 by 270 px image.
            if (TextUtils.isEmpty(url) && messagearrayList.get(position).getContextType().equals("SURVEY_CODE")) {
                int margin = (int) (width * 0.025);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myholder.imgMessageItems.getLayoutParams();
                layoutParams.height = margin * 10;
                layoutParams.width = margin * 10;
                myholder.imgMessageItems.setLayoutParams(layoutParams);
                myholder.imgMessageItems.setBackgroundColor(context.getResources().getColor(R.color.secondary_color));
                Picasso.with(context).load(R.drawable.survey_default_img).into(myholder.imgMessageItems);
            }
            String stringdate = null;
            // The message date is formatted and reparsed with dd-MM-yyyy, which drops the time of
            // day, then formatted with dd-MMM-yyyy, giving a two-digit day, the abbreviated month
            // name in the default locale and the year, separated by hyphens.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            SimpleDateFormat sdfs = new SimpleDateFormat("dd-MMM-yyyy");
            String dateString = sdf.format(messageitem.getDate());
            Date date = null;
            try {
                date = sdf.parse(dateString);
                stringdate = sdfs.format(date);
                // The parsed date also feeds the shared Calendar c used for the expanded row's
                // spoken date. If parsing fails, c keeps the previous row's date and the date text
                // is set to null.
                c = Calendar.getInstance();
                c.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            myholder.tv_date.setText(stringdate);

            // Base unit for the image and row sizes: 2.5% of the screen width, truncated to an
            // int.
            int margin = (int) (width * 0.025);

            // An expanded row stacks the image above the text at full width and 35 margins tall,
            // for example 945 px on a 1080 px wide screen. The text may use any number of lines.
            // The card becomes the single focus for the screen reader, reading the full text and
            // the date.
            if (messageitem.isExpand()) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myholder.imgMessageItems.getLayoutParams();
                myholder.imgMessageItems.setLayoutParams(layoutParams);
                // A fresh LayoutParams replaces the one fetched above, so any margins from the
                // layout file are dropped for the expanded image.
                myholder.imgMessageItems.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, margin * 35));
                //change the orientation
                myholder.collapsLay.setOrientation(LinearLayout.VERTICAL);
                myholder.tv_my_meaasge.setMaxLines(Integer.MAX_VALUE);

                AppUtil.setNoAccessbility(myholder.read_ada_lay, myholder.img_read);
                myholder.card_view.setFocusable(true);
                myholder.card_view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                myholder.card_view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                // The spoken label ends with the day number, the full month name in the default
                // locale and the year, taken from c as set earlier in this bind.
                AppUtil.setADALabelWithRoleAndHeading(myholder.card_view, messageitem.getMessage().toString() + " " + c.get(Calendar.DAY_OF_MONTH) + " " + c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()) + " " + c.get(Calendar.YEAR) + " double tap to close this expanded message", "", false);
            } else {


                // A collapsed row puts a square image of ten margins beside the text. The message
                // box is also ten margins tall, the date row is visible, text is cut to two lines,
                // and the read-indicator layout is made accessible again.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) myholder.imgMessageItems.getLayoutParams();
                layoutParams.height = margin * 10;
                layoutParams.width = margin * 10;
                myholder.imgMessageItems.setLayoutParams(layoutParams);
                //change the orientation
                myholder.collapsLay.setOrientation(LinearLayout.HORIZONTAL);

                layoutParams = (LinearLayout.LayoutParams) myholder.rl_message.getLayoutParams();
                layoutParams.height = margin * 10;
                myholder.rl_message.setLayoutParams(layoutParams);

                myholder.llDateBottomLayout.setVisibility(View.VISIBLE);
                myholder.tv_my_meaasge.setMaxLines(2);
                AppUtil.setAccessbility(myholder.read_ada_lay, myholder.img_read);
            }


            // Installed on every bind. Because resetVisiblePosition triggers a full rebind, each
            // row's listener is replaced with one capturing the current position and holder.
            myholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tag set during binding, i.e. this row's message code as a string.
                    String seletcedMessageCode = v.getTag().toString();
                    String contextType = messagearrayList.get(position).getContextType();
                    // In selection mode a tap never opens a message; it either clears the
                    // selection or moves it to this row.
                    if (isLongClick) {
                        // Tapping the selected row again leaves selection mode: the delete button
                        // is hidden, the flag is cleared and the row's colors are restored here
                        // without a rebind.
                        if (selected_position == position) {
                            MyMessageActivityDesign1.btn_delete.setVisibility(View.GONE);
                            isLongClick = false;
                            messageitem.setSelect(false);
                            if (messageitem.isMessageRead()) {
                                myholder.rl_message.setBackgroundResource(R.color.high_contrast_color);
                                myholder.tv_my_meaasge.setTextColor((context.getResources().getColor(R.color.background_color)));
                                myholder.tv_date.setTextColor((context.getResources().getColor(R.color.background_color)));
                                myholder.img_read.setImageResource(R.drawable.read);
                            } else {
                                myholder.rl_message.setBackgroundResource(R.color.high_contrast_color);
                                myholder.tv_my_meaasge.setTextColor((context.getResources().getColor(R.color.secondary_color)));
                                myholder.tv_date.setTextColor((context.getResources().getColor(R.color.secondary_color)));
                                myholder.img_read.setImageResource(R.drawable.unread);
                            }
                        } else {
                            // Tapping another row moves the selection. The old row is restyled
                            // through changeBackground and its flag cleared, this row is marked,
                            // the listener gets the new code, and every row is collapsed by
                            // resetVisiblePosition with false. The resulting rebind applies the
                            // selected look from the isSelect flag.
                            changeBackground(selected_position);
                            messagearrayList.get(selected_position).setSelect(false);
                            selected_position = position;
                            messageitem.setSelect(true);
                            myholder.rl_message.setBackgroundResource(R.color.primary_color);
                            MyMessageActivityDesign1.btn_delete.setVisibility(View.VISIBLE);
                            recyclerViewItemClickListener.onItemLongClick(messagearrayList.get(position).getCode());
                            resetVisiblePosition(seletcedMessageCode, false);
                            if (MyMessageActivityDesign1.btn_delete.getVisibility() == View.VISIBLE) {
                                AppUtil.setNoAccessbility(myholder.read_ada_lay, myholder.img_read);
                                myholder.card_view.setFocusable(true);
                                myholder.card_view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                                myholder.card_view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                AppUtil.setADALabelWithRoleAndHeading(myholder.card_view, "Message selected. Double Tap the button below to delete", "", false);
                                AppUtil.setADALabelWithRoleAndHeading(MyMessageActivityDesign1.btn_delete, "Double tap to Delete", "", false);
                            } else {
                                AppUtil.setAccessbility(myholder.read_ada_lay, myholder.img_read);
                                myholder.read_ada_lay.setFocusable(true);
                                myholder.read_ada_lay.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                                myholder.read_ada_lay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                                myholder.img_read.setFocusable(true);
                                myholder.img_read.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                                myholder.img_read.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                            }
                        }
                    } else {
                        // A survey message records the request's context in the static fields
                        // before asking the repository for the survey details by context code. It
                        // then runs preventDoubleClick, which also schedules a message refresh.
                        if (contextType.equals("SURVEY_CODE")) {

                            surveyApiCallHandle = "survey_onclick";
                            currentMessageVolley = messagearrayList.get(position);
                            isShowAutoSurvey = false;
                            customRepository.getSurveyDetailsVolley(messagearrayList.get(position).getContextCode(), isShowAutoSurvey);

                            preventDoubleClick(v);
                        } else if (TextUtils.isEmpty(contextType)) {
                            if (messagearrayList.get(position).isExpand()) {
                                // Open links found in the message in the embedded browser
                                try {
                                    // extractUrls returns matches in the order they appear, so
                                    // with two links the second browser activity is started after
                                    // the first.
                                    List<String> urlList = extractUrls(messageitem.getMessage());
                                    if (urlList.size() > 0) {
                                        for (int i = 0; i < urlList.size(); i++) {
                                            Log.e("URLLLL", urlList.get(i));
                                            Intent browserintent = new Intent(activity, MessagesEmbeddedBrowserWeb.class);
                                            browserintent.putExtra("url", urlList.get(i));
                                            browserintent.putExtra("title", activity.getResources().getString(R.string.message_link_browser_title));
                                            activity.startActivity(browserintent);
                                        }
                                    }
                                } catch (Exception e) {
                                    Log.e("Exception", "Exception" + e);
                                }

                                resetVisiblePosition(seletcedMessageCode, false);
                            } else {
                                resetVisiblePosition(seletcedMessageCode, true);
                            }

                        } else {
                            // Messages of any other context type only expand or collapse.
                            resetVisiblePosition(seletcedMessageCode, true);

                        }
                        // Outside selection mode, a tap on a connected device marks the message
                        // read. The row is restyled at once, the list flag is updated and both
                        // ApiService calls receive the code. The flag is set in the same click
                        // that called notifyDataSetChanged, and that rebind runs later, so it
                        // already shows the read state.
                        if (AppUtil.isConnected(context)) {
                            myholder.rl_message.setBackgroundResource(R.color.high_contrast_color);
                            myholder.tv_my_meaasge.setTextColor((context.getResources().getColor(R.color.background_color)));
                            myholder.tv_date.setTextColor((context.getResources().getColor(R.color.background_color)));
                            myholder.img_read.setImageResource(R.drawable.read);
                            myholder.card_view.setBackgroundResource(R.drawable.message_read_bg);
                            messagearrayList.get(position).setMessageRead(true);
                            String messageCode = String.valueOf(messagearrayList.get(position).getCode());
                            apiService.setMessageAsRead(context, messageCode);
                            apiService.updateMessages(context, messageCode, 1);
                        }
                    }
                }
            });
            // The first long press enters selection mode on this row. A long press while already
            // in selection mode moves the selection here, just as a tap on another row does but
            // without collapsing rows. Returning true consumes the event, so the click listener
            // does not also run.
            myholder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (!isLongClick) {
                        isLongClick = true;
                        selected_position = position;
                        messageitem.setSelect(true);
                        myholder.rl_message.setBackgroundResource(R.color.primary_color);
                        myholder.tv_my_meaasge.setTextColor((context.getResources().getColor(R.color.high_contrast_color)));
                        myholder.tv_date.setTextColor((context.getResources().getColor(R.color.high_contrast_color)));
                        MyMessageActivityDesign1.btn_delete.setVisibility(View.VISIBLE);
                        if (MyMessageActivityDesign1.btn_delete.getVisibility() == View.VISIBLE) {
                            AppUtil.setNoAccessbility(myholder.read_ada_lay, myholder.img_read);
                            myholder.card_view.setFocusable(true);
                            myholder.card_view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                            myholder.card_view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                            AppUtil.setADALabelWithRoleAndHeading(myholder.card_view, "Message selected. Double Tap the button below to delete", "", false);
                            AppUtil.setADALabelWithRoleAndHeading(MyMessageActivityDesign1.btn_delete, "Double tap to Delete", "", false);
                        } else {
                            AppUtil.setAccessbility(myholder.read_ada_lay, myholder.img_read);
                            myholder.read_ada_lay.setFocusable(true);
                            myholder.read_ada_lay.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                            myholder.read_ada_lay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                            myholder.img_read.setFocusable(true);
                            myholder.img_read.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                            myholder.img_read.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        }
                        // Selected rows use the high-contrast variants of the read and unread
                        // icons.
                        if (messageitem.isMessageRead()) {
                            myholder.img_read.setImageResource(R.drawable.read_highcontrast);
                        } else {
                            myholder.img_read.setImageResource(R.drawable.unread_highcontrast);
                        }
                        // Reports the newly selected code so the activity knows which message the
                        // delete button acts on.
                        recyclerViewItemClickListener.onItemLongClick(messagearrayList.get(position).getCode());
                    } else {
                        // The previous row is restyled and unmarked before this one is marked. If
                        // this is the same row, it is simply restyled and then marked again.
                        changeBackground(selected_position);
                        messagearrayList.get(selected_position).setSelect(false);
                        selected_position = position;
                        messageitem.setSelect(true);
                        myholder.rl_message.setBackgroundResource(R.color.primary_color);
                        myholder.tv_my_meaasge.setTextColor((context.getResources().getColor(R.color.high_contrast_color)));
                        myholder.tv_date.setTextColor((context.getResources().getColor(R.color.high_contrast_color)));
                        MyMessageActivityDesign1.btn_delete.setVisibility(View.VISIBLE);
                        recyclerViewItemClickListener.onItemLongClick(messagearrayList.get(position).getCode());
                        if (MyMessageActivityDesign1.btn_delete.getVisibility() == View.VISIBLE) {
                            AppUtil.setNoAccessbility(myholder.read_ada_lay, myholder.img_read);
                            myholder.card_view.setFocusable(true);
                            myholder.card_view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                            myholder.card_view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                            AppUtil.setADALabelWithRoleAndHeading(myholder.card_view, "Message selected. Double Tap the button below to delete", "", false);
                            AppUtil.setADALabelWithRoleAndHeading(MyMessageActivityDesign1.btn_delete, "Double tap to Delete", "", false);
                        } else {
                            AppUtil.setAccessbility(myholder.read_ada_lay, myholder.img_read);
                            myholder.read_ada_lay.setFocusable(true);
                            myholder.read_ada_lay.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                            myholder.read_ada_lay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                            myholder.img_read.setFocusable(true);
                            myholder.img_read.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                            myholder.img_read.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                        }
                    }
                    return true;
                }
            });

            // Base read or unread styling for every bind. The selection block below runs after it,
            // so a selected row's message box and text colors override these.
            if (messageitem.isMessageRead()) {
                myholder.card_view.setBackgroundResource(R.drawable.message_read_bg);
                myholder.tv_my_meaasge.setTextColor((context.getResources().getColor(R.color.background_color)));
                myholder.tv_date.setTextColor((context.getResources().getColor(R.color.background_color)));
                myholder.img_read.setImageResource(R.drawable.read);
            } else {
                myholder.card_view.setBackgroundResource(R.drawable.message_unread_bg);
                myholder.tv_my_meaasge.setTextColor((context.getResources().getColor(R.color.secondary_color)));
                myholder.tv_date.setTextColor((context.getResources().getColor(R.color.secondary_color)));
                myholder.img_read.setImageResource(R.drawable.unread);
            }

            // A selected row keeps its look across rebinds. Each rebind also shows the delete
            // button and reports the code to the listener again.
            if (messageitem.isSelect()) {
                myholder.rl_message.setBackgroundResource(R.color.primary_color);
                myholder.tv_my_meaasge.setTextColor((context.getResources().getColor(R.color.high_contrast_color)));
                myholder.tv_date.setTextColor((context.getResources().getColor(R.color.high_contrast_color)));

                MyMessageActivityDesign1.btn_delete.setVisibility(View.VISIBLE);
                recyclerViewItemClickListener.onItemLongClick(messagearrayList.get(position).getCode());
                if (MyMessageActivityDesign1.btn_delete.getVisibility() == View.VISIBLE) {
                    AppUtil.setNoAccessbility(myholder.read_ada_lay, myholder.img_read);
                    myholder.card_view.setFocusable(true);
                    myholder.card_view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    myholder.card_view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    AppUtil.setADALabelWithRoleAndHeading(myholder.card_view, "Message selected. Double Tap the button below to delete", "", false);
                    AppUtil.setADALabelWithRoleAndHeading(MyMessageActivityDesign1.btn_delete, "Double tap to Delete", "", false);
                } else {
                    AppUtil.setAccessbility(myholder.read_ada_lay, myholder.img_read);
                    myholder.read_ada_lay.setFocusable(true);
                    myholder.read_ada_lay.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    myholder.read_ada_lay.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                    myholder.img_read.setFocusable(true);
                    myholder.img_read.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    myholder.img_read.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                }

            }
        } else {
            // Header rows reuse Message, with the display text of the date heading stored in the
            // message field.
            final DateViewHolder dateViewHolder = (DateViewHolder) holder;
            dateViewHolder.tv_title_date.setTypeface(primaryTypeface);
            dateViewHolder.tv_title_date.setVisibility(View.VISIBLE);
            dateViewHolder.tv_title_date.setText(messageitem.getMessage());

            dateViewHolder.tv_title_date.setFocusable(true);
            dateViewHolder.tv_title_date.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
            dateViewHolder.tv_title_date.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

            // The spoken label is built from the text just set on the view, not from the Message,
            // so both stay the same wording.
            String DateStringAda = dateViewHolder.tv_title_date.getText().toString();
            // Hyphens are replaced by spaces before the screen reader reads the text out.
            DateStringAda = DateStringAda.replace("-", " ");
            AppUtil.setADALabelWithRoleAndHeading(dateViewHolder.tv_title_date, "Messages from " + DateStringAda.replace("-", " ") + " below. If you want to delete, tap and hold the message.", "", false);
        }
    }

    /**
     * Fetches the user's messages off the main thread and, when the list holds a survey message,
     * starts a survey-details task for the first one found. doInBackground returns either the
     * parsed list or the caught exception as a plain Object, and onPostExecute branches on its
     * type.
     */
    public class PullMessages extends AsyncTask<Void, Void, Object> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(activity);
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Clearing mTask on cancel lets the adapter tell that no refresh is pending.
            mTask = null;
        }

        @Override
        protected Object doInBackground(Void... params) {
            List<Message> messages = new ArrayList<Message>();
            Object result = null;
            try {
                // The request uses the username from the repository's token info. A response
                // without a "messages" array yields an empty list rather than an error.
                JSONObject jsonObject = AppUtil.sPxAPI.getMyMessages(context.getApplicationContext(), customRepository.getTokenInfo().getUsername());
                if (jsonObject != null && jsonObject.has("messages")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("messages");
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        JSONObject message = jsonArray.getJSONObject(i);
                        messages.add(MessageJSON.fromJSON(message));
                    }
                }
                // Reached only when no PxException or JSONException was thrown, so the result is
                // the list, possibly empty.
                result = messages;
            } catch (PxException e) {
                result = e;
            } catch (JSONException e) {
                result = e;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // A null result only clears mTask. An exception result is also shown as a toast before
            // mTask is cleared.
            if (result == null) {
                mTask = null;
            } else {
                if (result != null && result instanceof Exception) {
                    AppUtil.showToast(activity, ((Exception) result).getMessage(), true);
                    mTask = null;
                } else {
                    List<Message> mListMessage = new ArrayList<>();
                    mListMessage = (List<Message>) result;
                    // An empty list leaves surveyMessage untouched. A non-empty one resets it to a
                    // blank Message before the scan.
                    if (mListMessage.size() > 0) {
                        surveyMessage = new Message();
                        for (int i = 0; i < mListMessage.size(); i++) {
                            // Only the first survey message is considered, because of the break
                            // below, whether or not a task is started for it.
                            if (mListMessage.get(i).getContextType().equals("SURVEY_CODE")) {
                                // With a stored "surveyMessageCode", a task is started only if
                                // this message's code differs, for example stored "17" against
                                // code 18. Code 17 starts nothing. Without a stored code, the
                                // variant without a loading dialog is used. Both are flagged as
                                // automatic surveys.
                                if (AppUtil.getStringToPrefs(context.getApplicationContext(), "surveyMessageCode") != null) {
                                    if (!AppUtil.getStringToPrefs(context.getApplicationContext(), "surveyMessageCode").equals(String.valueOf(mListMessage.get(i).getCode()))) {
                                        surveyMessage = mListMessage.get(i);
                                        currentMessageVolley = mListMessage.get(i);

                                        new getSurveyDetails(mListMessage.get(i).getContextCode(), mListMessage.get(i), true).execute();
                                    }
                                } else {
                                    surveyMessage = mListMessage.get(i);
                                    currentMessageVolley = mListMessage.get(i);
                                    new getSurveyDetailsNoDialog(mListMessage.get(i).getContextCode(), mListMessage.get(i), true).execute();
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Returns every match of the StringTable.urlPattern() expression, matched case-insensitively,
     * as substrings in order of appearance. Input with no match gives an empty list.
     */
    private static List<String> extractUrls(String input) {
        List<String> result = new ArrayList<String>();

        Pattern pattern = Pattern.compile(StringTable.urlPattern(), Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(input);
        while (matcher.find()) {
            result.add(input.substring(matcher.start(0), matcher.end(0)));
        }

        return result;
    }


    @Override
    public int getItemCount() {
        return messagearrayList.size();
    }

    /**
     * Rewrites every message's expand flag and rebinds the whole list. With isNeedToShow false all
     * rows collapse. With true, the row whose code equals the given code flips and all others
     * collapse. For codes 5, 6 and 7 with 6 expanded, passing "6" collapses everything and passing
     * "7" expands only 7. An empty code changes nothing and skips the refresh.
     */
    private void resetVisiblePosition(String code, boolean isNeedToShow) {
        if (!TextUtils.isEmpty(code)) {
            for (int i = 0; i < messagearrayList.size(); i++) {
                boolean value = false;
                if (isNeedToShow) {
                    String codes = String.valueOf(messagearrayList.get(i).getCode());

                    // Toggle the tapped message, collapse all others
                    if (codes.equals(code) && !messagearrayList.get(i).isExpand()) {
                        value = true;
                    }
                    messagearrayList.get(i).setExpand(value);
                } else {
                    messagearrayList.get(i).setExpand(value);

                }
            }
            // Needed because flags changed on rows other than the tapped one; notifyDataSetChanged
            // rebinds every visible row, which applies the new layouts.
            notifyDataSetChanged();

        }

    }

    @Override
    public int getItemViewType(int position) {
        // A code of -1 marks a date header entry.
        if (messagearrayList.get(position).getCode() == -1) {
            return DATE_VIEW;
        } else {
            return MESSGE_VIEW;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        System.out.println(StringTable.attachedText());
        super.onAttachedToRecyclerView(recyclerView);
        setSurveyMessageList(duplicateMessagearrayList);
    }

    /**
     * Unlike PullMessages, there is no break here. Every survey message that passes the prefs
     * check sends its own repository request, and surveyMessage ends as the last one. With a
     * stored code differing from the message's code, the handle is "survey_normal". With no stored
     * code it is "survey_nodialog". A matching stored code sends nothing for that message.
     */
    private void setSurveyMessageList(List<Message> surverMessageList) {
        if (surverMessageList.size() > 0) {

            // Reset only when the list is non-empty, so a list with no survey message leaves
            // surveyMessage blank rather than unchanged.
            surveyMessage = new Message();
            for (int i = 0; i < surverMessageList.size(); i++) {
                if (surverMessageList.get(i).getContextType().equals("SURVEY_CODE")) {
                    if (AppUtil.getStringToPrefs(context.getApplicationContext(), "surveyMessageCode") != null) {
                        if (!AppUtil.getStringToPrefs(context.getApplicationContext(), "surveyMessageCode").equals(String.valueOf(surverMessageList.get(i).getCode()))) {
                            surveyMessage = surverMessageList.get(i);
                            surveyApiCallHandle = "survey_normal";
                            isShowAutoSurvey = true;
                            // The static flag is set to true for automatic display, while the
                            // repository call itself receives false as its second argument.
                            customRepository.getSurveyDetailsVolley(surverMessageList.get(i).getContextCode(), false);
                        }
                    } else {
                        surveyMessage = surverMessageList.get(i);
                        surveyApiCallHandle = "survey_nodialog";
                        isShowAutoSurvey = true;
                        customRepository.getSurveyDetailsVolley(surverMessageList.get(i).getContextCode(), false);
                    }
                }
            }
        }
    }

    /**
     * Loads the three configured fonts from assets. Each name is skipped when empty. The asset is
     * opened and closed first to confirm it exists, then the Typeface is created. Any failure is
     * printed and leaves that typeface null.
     */
    private void checkFontStyle() {
        String primaryfontFileName = context.getResources().getString(R.string.primary_font);
        String headerfontFileName = context.getResources().getString(R.string.header_font);
        String secondaryfontFileName = context.getResources().getString(R.string.secondary_font);
        AssetManager am = context.getResources().getAssets();
        if (!TextUtils.isEmpty(primaryfontFileName)) {
            try {
                InputStream is = am.open(primaryfontFileName);
                if (is != null) {
                    is.close();
                    primaryTypeface = Typeface.createFromAsset(context.getAssets(), primaryfontFileName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(secondaryfontFileName)) {
            try {
                InputStream is = am.open(secondaryfontFileName);
                if (is != null) {
                    is.close();
                    secondaryTypeface = Typeface.createFromAsset(context.getAssets(), secondaryfontFileName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(headerfontFileName)) {
            try {
                InputStream is = am.open(headerfontFileName);
                if (is != null) {
                    is.close();
                    headerTypeFace = Typeface.createFromAsset(context.getAssets(), headerfontFileName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Replaces the listener passed to the constructor; later selections report to the new one.
     */
    public void setOnItemClickListener(RecyclerViewItemClickListener itemClickListener) {
        this.recyclerViewItemClickListener = itemClickListener;
    }

    /**
     * Common base type so one adapter can serve both row kinds.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);

        }
    }


    /**
     * Holds a message row's views and sizes the read icon and text margins from screen size. With
     * width 1080 and height 1920, margin is 27, the bottom data margin is 16 and the bottom margin
     * is 17. The read icon is then 27 by 27 with 32 px side margins and a 12 px bottom margin, and
     * the text gets 32 px left and 68 px top margins.
     */
    public class MyViewHolder extends ViewHolder {
        TextView tv_my_meaasge;
        LinearLayout rl_message;
        TextView tv_date;
        LinearLayout card_view;
        ImageView img_read;
        ImageView imgMessageItems;
        LinearLayout collapsLay, llDateBottomLayout;
        LinearLayout read_ada_lay;

        MyViewHolder(View view) {
            super(view);
            tv_my_meaasge = view.findViewById(R.id.tv_my_meaasge);
            tv_date = view.findViewById(R.id.tv_date);
            rl_message = view.findViewById(R.id.rl_message);
            card_view = view.findViewById(R.id.card_view);
            img_read = view.findViewById(R.id.img_read);
            collapsLay = view.findViewById(R.id.collapsLay);
            imgMessageItems = view.findViewById(R.id.imgMessageItems);
            llDateBottomLayout = (LinearLayout) view.findViewById(R.id.llDateBottomLayout);
            read_ada_lay = view.findViewById(R.id.read_ada_lay);
            // The card starts hidden from accessibility; binding turns it on again in selection
            // mode or when the row is expanded.
            AppUtil.setNoAccessbility(card_view);
            int margin = (int) (width * 0.025);
            int margin_for_bottum_data = (int) (width * 0.0153);
            int margin_for_bottum = (int) (height * 0.0089);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) img_read.getLayoutParams();
            // margin_for_bottum - 5 can go negative on very short screens, for example a height
            // below 562 px gives 4 - 5 = -1.
            layoutParams.setMargins(margin_for_bottum_data * 2, 0, margin_for_bottum_data * 2, margin_for_bottum - 5);
            layoutParams.width = margin;
            layoutParams.height = margin;
            img_read.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) tv_my_meaasge.getLayoutParams();
            layoutParams.setMargins(margin_for_bottum_data * 2, margin_for_bottum * 4, 0, 0);
            tv_my_meaasge.setLayoutParams(layoutParams);

            layoutParams = (LinearLayout.LayoutParams) llDateBottomLayout.getLayoutParams();
            layoutParams.setMargins(0, margin_for_bottum, 0, margin_for_bottum);
            llDateBottomLayout.setLayoutParams(layoutParams);


        }


    }

    /**
     * Holds the single text view of a date header row.
     */
    public class DateViewHolder extends ViewHolder {
        TextView tv_title_date;


        DateViewHolder(View view) {
            super(view);
            tv_title_date = view.findViewById(R.id.tv_title_date);

        }
    }


    /**
     * Normalizes a date string by parsing and reformatting it with the given formatter, after
     * setting that formatter to the default time zone. Because the caller's formatter is modified,
     * later parses with it also use the default zone. Text that does not match the pattern yields
     * "", which makes the caller's own parse throw a ParseException and skip opening any screen.
     */
    private String getDate(String dateToConvertStr, SimpleDateFormat sdfDisplay) {
        sdfDisplay.setTimeZone(TimeZone.getDefault());
        String finalDate = "";
        try {
            finalDate = sdfDisplay.format(sdfDisplay.parse(dateToConvertStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalDate;
    }

    /**
     * Disables the tapped view for 500 ms. When the delay ends, it starts a PullMessages refresh,
     * stores it in mTask and re-enables the view, so a quick second tap during that window is
     * ignored.
     */
    public void preventDoubleClick(final View button) {
        button.setEnabled(false);
        button.postDelayed(new Runnable() {
            public void run() {
                mTask = new PullMessages().execute();
                button.setEnabled(true);
            }
        }, 500);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Loads survey details for one context code with a loading dialog on screen, then routes the
     * user. A PxException opens the error screen. Other exceptions show a toast. Valid details
     * open the survey screen or the error screen depending on the survey's time window.
     */
    private class getSurveyDetails extends AsyncTask<Void, Void, Object> {
        String contextCodeLocal;
        Message currentMessage;
        boolean isShowAutoSurvey;

        private getSurveyDetails(String contextCode, Message surveyMessage, boolean isShowAutoSurvey) {
            new Message();
            this.contextCodeLocal = contextCode;
            this.currentMessage = surveyMessage;
            this.isShowAutoSurvey = isShowAutoSurvey;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Offline, the task is cancelled, so the fetch does not run. The dialog shown below is
            // then dismissed by onCancelled, which uses the same branch test.
            if (!AppUtil.isConnected(context)) {
                AppUtil.showToast(activity, context.getResources().getString(R.string.not_connected), true);
                cancel(true);
            }
            // GIF dialog in the new design when a GIF is available, otherwise a ProgressDialog.
            // This task has no dialog field of its own, so mProgressDialog is the adapter's field.
            if (newDesignEnabled && isgifavailable) {
                if (gifDialog != null) {
                    if (!gifDialog.isShowing())
                        gifDialog.show();
                }
            } else {
                mProgressDialog = new ProgressDialog(activity);
                mProgressDialog.setTitle("Please Wait");
                mProgressDialog.setMessage("Loading..");
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Must use the same test as onPreExecute so the dialog that was shown is the one
            // dismissed.
            if (newDesignEnabled && isgifavailable) {
                if (gifDialog != null) {
                    if (gifDialog.isShowing())
                        gifDialog.dismiss();
                }
            } else {
                mProgressDialog.dismiss();
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            Object result = null;
            try {
                // Stored in the adapter-wide field as well as returned. onPostExecute checks that
                // field, which getSurveyDetailsNoDialog also writes.
                surveyDetails = AppUtil.sPxAPI.getSurveyDetails(context.getApplicationContext(), contextCodeLocal);
                result = surveyDetails;
            } catch (IOException e) {
                e.printStackTrace();
                result = e;
            } catch (PxException e) {
                e.printStackTrace();
                result = e;
            } catch (Exception e) {
                e.printStackTrace();
                result = e;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // The dialog is closed before any routing so it does not stay over the next screen or
            // the toast.
            if (newDesignEnabled && isgifavailable) {
                if (gifDialog != null) {
                    if (gifDialog.isShowing())
                        gifDialog.dismiss();
                }
            } else {
                mProgressDialog.dismiss();
            }
            // A PxException opens the error screen titled "Not Available". It is started from the
            // adapter's context with FLAG_ACTIVITY_NEW_TASK rather than from the activity.
            if (result instanceof PxException) {
                Intent intent = new Intent(activity, SurveyErrorDesign1.class);
                intent.putExtra("surveyTitle", "Not Available");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (result instanceof Exception) {
                AppUtil.showToast(activity, ((Exception) result).getMessage(), false);
            } else if (surveyDetails != null) {
                // For a survey opened by a tap, one with an expiry time opens only if expiry is
                // after now and start is at or before now. One without expiry opens once start is
                // at or before now. Otherwise the error screen shows the survey's title.
                if (!isShowAutoSurvey) {
                    // Timestamps use a millisecond pattern without zone, read in the device's
                    // default zone after getDate normalizes them.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                    if (surveyDetails.getExpirationDateTime() != null) {
                        Date surveyLastDate = null;
                        try {
                            surveyLastDate = simpleDateFormat.parse(getDate(surveyDetails.getExpirationDateTime(), simpleDateFormat));
                            Date surveyStartDate = simpleDateFormat.parse(getDate(surveyDetails.getStartDateTime(), simpleDateFormat));
                            String surveyLastDateText = simpleDateFormat.format(surveyLastDate);
                            String surveyStartDateText = simpleDateFormat.format(surveyStartDate);
                            // Now is formatted and reparsed with the same pattern so both sides of
                            // each comparison have identical precision.
                            String currentDate = simpleDateFormat.format(new Date());
                            if (simpleDateFormat.parse(surveyLastDateText).after(simpleDateFormat.parse(currentDate))
                                    && (simpleDateFormat.parse(surveyStartDateText).before(simpleDateFormat.parse(currentDate)) || simpleDateFormat.parse(surveyStartDateText).equals(simpleDateFormat.parse(currentDate)))) {
                                Intent intent = new Intent(context, SurveyHomeDesign1.class);
                                intent.putExtra("surveyDetails", surveyDetails);
                                intent.putExtra("surveyMessage", currentMessage);
                                intent.putExtra("screen", "survey");
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, SurveyErrorDesign1.class);
                                intent.putExtra("surveyTitle", surveyDetails.getTitle());
                                activity.startActivity(intent);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            // Despite its name, lastDateText holds the start time, since this
                            // branch applies only when no expiry time is set.
                            String lastDateText = simpleDateFormat.format(simpleDateFormat.parse(getDate(surveyDetails.getStartDateTime(), simpleDateFormat)));
                            String currentDate = simpleDateFormat.format(new Date());
                            if (simpleDateFormat.parse(lastDateText).before(simpleDateFormat.parse(currentDate)) || simpleDateFormat.parse(lastDateText).equals(simpleDateFormat.parse(currentDate))) {
                                Intent intent = new Intent(context, SurveyHomeDesign1.class);
                                intent.putExtra("surveyDetails", surveyDetails);
                                intent.putExtra("surveyMessage", currentMessage);
                                intent.putExtra("screen", "survey");
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, SurveyErrorDesign1.class);
                                intent.putExtra("surveyTitle", surveyDetails.getTitle());
                                activity.startActivity(intent);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // For an automatic survey, opt-in time plus
                    // R.integer.auto_survey_time_duration minutes must be at or after now, and
                    // start at or before now. For example, opt-in at 10:00:00 with 30 minutes
                    // passes at 10:29:59 and fails at 10:30:01. A failed check opens nothing, not
                    // even the error screen.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                    // This pattern carries seconds and a zone name, so auto-survey comparisons
                    // work to the second and the opt-in text must include a zone to parse.
                    SimpleDateFormat simpleDateFormatAutoSurvey = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
                    try {
                        Date dateAutoSurvey;
                        String currentDate;
                        Date surveyStartDate = simpleDateFormat.parse(getDate(surveyDetails.getStartDateTime(), simpleDateFormat));
                        String surveyStartDateText = simpleDateFormatAutoSurvey.format(surveyStartDate);
                        // If the opt-in text does not fit the zoned pattern, getDate returns ""
                        // and this parse throws. The catch below then skips the survey.
                        dateAutoSurvey = simpleDateFormatAutoSurvey.parse(getDate(surveyDetails.getOptedInDateTime(), simpleDateFormatAutoSurvey));
                        currentDate = simpleDateFormatAutoSurvey.format(new Date());
                        int minute = context.getResources().getInteger(R.integer.auto_survey_time_duration);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(dateAutoSurvey);
                        calendar.add(Calendar.MINUTE, minute);
                        String dateText = simpleDateFormatAutoSurvey.format(calendar.getTime());
                        if ((simpleDateFormatAutoSurvey.parse(dateText).after(simpleDateFormatAutoSurvey.parse(currentDate)) || simpleDateFormatAutoSurvey.parse(dateText).equals(simpleDateFormatAutoSurvey.parse(currentDate)))
                                && (simpleDateFormatAutoSurvey.parse(surveyStartDateText).before(simpleDateFormatAutoSurvey.parse(currentDate)) || simpleDateFormatAutoSurvey.parse(surveyStartDateText).equals(simpleDateFormatAutoSurvey.parse(currentDate)))) {
                            Intent intent = new Intent(context, SurveyHomeDesign1.class);
                            intent.putExtra("surveyDetails", surveyDetails);
                            // The auto path passes the static surveyMessage, not the message this
                            // task was built with.
                            intent.putExtra("surveyMessage", surveyMessage);
                            intent.putExtra("screen", "survey");
                            activity.startActivity(intent);
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

    /**
     * Same fetch and routing as getSurveyDetails but without any loading dialog. It is used when
     * no survey code is stored in prefs yet.
     */
    private class getSurveyDetailsNoDialog extends AsyncTask<Void, Void, Object> {
        String contextCodeLocal;
        Message currentMessage;
        boolean isShowAutoSurvey;

        private getSurveyDetailsNoDialog(String contextCode, Message surveyMessage, boolean isShowAutoSurvey) {
            new Message();
            this.contextCodeLocal = contextCode;
            this.currentMessage = surveyMessage;
            this.isShowAutoSurvey = isShowAutoSurvey;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Offline, a toast is shown and the task is cancelled, so the fetch does not run and
            // there is no dialog to dismiss.
            if (!AppUtil.isConnected(context)) {
                AppUtil.showToast(activity, context.getResources().getString(R.string.not_connected), true);
                cancel(true);
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected Object doInBackground(Void... params) {
            Object result = null;
            try {
                // Writes the same adapter-wide surveyDetails field as getSurveyDetails, which
                // onPostExecute then reads.
                surveyDetails = AppUtil.sPxAPI.getSurveyDetails(context.getApplicationContext(), contextCodeLocal);
                result = surveyDetails;
            } catch (IOException e) {
                e.printStackTrace();
                result = e;
            } catch (PxException e) {
                e.printStackTrace();
                result = e;
            } catch (Exception e) {
                e.printStackTrace();
                result = e;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // Routing matches getSurveyDetails.onPostExecute step for step; there is just no
            // dialog to dismiss first.
            if (result instanceof PxException) {
                Intent intent = new Intent(activity, SurveyErrorDesign1.class);
                intent.putExtra("surveyTitle", "Not Available");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else if (result instanceof Exception) {
                AppUtil.showToast(activity, ((Exception) result).getMessage(), false);
            } else if (surveyDetails != null) {
                // Tap-style check: expiry, if present, must be after now, and start must be at or
                // before now.
                if (!isShowAutoSurvey) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                    if (surveyDetails.getExpirationDateTime() != null) {
                        Date surveyLastDate = null;
                        try {
                            surveyLastDate = simpleDateFormat.parse(getDate(surveyDetails.getExpirationDateTime(), simpleDateFormat));
                            Date surveyStartDate = simpleDateFormat.parse(getDate(surveyDetails.getStartDateTime(), simpleDateFormat));
                            String surveyLastDateText = simpleDateFormat.format(surveyLastDate);
                            String surveyStartDateText = simpleDateFormat.format(surveyStartDate);
                            String currentDate = simpleDateFormat.format(new Date());
                            if (simpleDateFormat.parse(surveyLastDateText).after(simpleDateFormat.parse(currentDate))
                                    && (simpleDateFormat.parse(surveyStartDateText).before(simpleDateFormat.parse(currentDate)) || simpleDateFormat.parse(surveyStartDateText).equals(simpleDateFormat.parse(currentDate)))) {
                                Intent intent = new Intent(context, SurveyHomeDesign1.class);
                                intent.putExtra("surveyDetails", surveyDetails);
                                intent.putExtra("surveyMessage", currentMessage);
                                intent.putExtra("screen", "survey");
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, SurveyErrorDesign1.class);
                                intent.putExtra("surveyTitle", surveyDetails.getTitle());
                                activity.startActivity(intent);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    } else {
                        try {
                            String lastDateText = simpleDateFormat.format(simpleDateFormat.parse(getDate(surveyDetails.getStartDateTime(), simpleDateFormat)));
                            String currentDate = simpleDateFormat.format(new Date());
                            if (simpleDateFormat.parse(lastDateText).before(simpleDateFormat.parse(currentDate)) || simpleDateFormat.parse(lastDateText).equals(simpleDateFormat.parse(currentDate))) {
                                Intent intent = new Intent(context, SurveyHomeDesign1.class);
                                intent.putExtra("surveyDetails", surveyDetails);
                                intent.putExtra("surveyMessage", currentMessage);
                                intent.putExtra("screen", "survey");
                                activity.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, SurveyErrorDesign1.class);
                                intent.putExtra("surveyTitle", surveyDetails.getTitle());
                                activity.startActivity(intent);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // Auto-survey check: the opt-in time plus the configured minutes bounds the
                    // window, and nothing opens when it has passed.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
                    SimpleDateFormat simpleDateFormatAutoSurvey = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss z");
                    try {
                        Date dateAutoSurvey;
                        String currentDate;
                        Date surveyStartDate = simpleDateFormat.parse(getDate(surveyDetails.getStartDateTime(), simpleDateFormat));
                        String surveyStartDateText = simpleDateFormatAutoSurvey.format(surveyStartDate);
                        dateAutoSurvey = simpleDateFormatAutoSurvey.parse(getDate(surveyDetails.getOptedInDateTime(), simpleDateFormatAutoSurvey));
                        currentDate = simpleDateFormatAutoSurvey.format(new Date());
                        int minute = context.getResources().getInteger(R.integer.auto_survey_time_duration);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(dateAutoSurvey);
                        calendar.add(Calendar.MINUTE, minute);
                        String dateText = simpleDateFormatAutoSurvey.format(calendar.getTime());
                        if ((simpleDateFormatAutoSurvey.parse(dateText).after(simpleDateFormatAutoSurvey.parse(currentDate)) || simpleDateFormatAutoSurvey.parse(dateText).equals(simpleDateFormatAutoSurvey.parse(currentDate)))
                                && (simpleDateFormatAutoSurvey.parse(surveyStartDateText).before(simpleDateFormatAutoSurvey.parse(currentDate)) || simpleDateFormatAutoSurvey.parse(surveyStartDateText).equals(simpleDateFormatAutoSurvey.parse(currentDate)))) {
                            Intent intent = new Intent(context, SurveyHomeDesign1.class);
                            intent.putExtra("surveyDetails", surveyDetails);
                            // As in the dialog variant, the auto path sends the static
                            // surveyMessage to the survey screen.
                            intent.putExtra("surveyMessage", surveyMessage);
                            intent.putExtra("screen", "survey");
                            activity.startActivity(intent);
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    }

}
