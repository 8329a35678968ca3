/*
 * Shows a list of messages with read or unread styling and opens a detail dialog when a row is
 * tapped. For an unread message, a tap first asks MessageService to change its status. Only a
 * response whose type is "success" flips the message to status "1", restyles the row as read,
 * shows the dialog and sends a broadcast so other components can react. An already-read message
 * opens the dialog directly. The message list is shared with the caller by reference.
 */
package com.pelneno.yunce.app.siji.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pelneno.yunce.app.siji.R;
import com.pelneno.yunce.app.siji.api.MessageService;
import com.pelneno.yunce.app.siji.bean.Page;
import com.pelneno.yunce.app.siji.bean.Result;
import com.pelneno.yunce.app.siji.inteface.LoadDatahandler;
import com.pelneno.yunce.app.siji.inteface.YunCeAsyncHttpResponseHandler;
import com.pelneno.yunce.app.siji.message.MessageModel;
import com.pelneno.yunce.app.siji.util.DateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListAdapter extends BaseAdapter {
	private List<MessageModel> messageList;
	private LayoutInflater layoutInflater;
	private Activity activity;

	public MessageListAdapter(Activity activity, List<MessageModel> messageList) {
		this.messageList = messageList;
		layoutInflater = LayoutInflater.from(activity);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return messageList.size();
	}

	@Override
	public Object getItem(int location) {
		return messageList.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		if (view == null) {
			// A row is inflated only when none is recycled. Text, colours, icon and click listener
			// are all reset below, so a reused row reflects only the current message.
			view = layoutInflater.inflate(R.layout.message_list, null);
		}
		final MessageModel message = messageList.get(position);
		final TextView messageTypeText = (TextView) view
				.findViewById(R.id.message_type_text);
		messageTypeText.setText(message.getTitle());

		TextView acceptTimeText = (TextView) view
				.findViewById(R.id.accept_time_text);

		// A null add time leaves the time blank instead of handing null to DateUtil.
		if (message.getAddTime() != null)
			acceptTimeText.setText(DateUtil.getDateStrForPeriod(message
					.getAddTime()));
		else
			acceptTimeText.setText("");

		final TextView messageDetailText = (TextView) view
				.findViewById(R.id.message_detail_text);
		messageDetailText.setText(message.getInfo());

		final ImageView messageUnreadType = (ImageView) view
				.findViewById(R.id.message_unread_type);
		// Status "0" means unread and gets the unread icon with black text. Any other status gets
		// the read icon and the lighter black_jiu colour. Both branches set every style because a
		// recycled row may carry the opposite state.
		if (message.getStatus().equals("0")) {
			messageUnreadType.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.unread_notify_icon));
			messageTypeText.setTextColor(activity.getResources().getColor(
					R.color.black));
			messageDetailText.setTextColor(activity.getResources().getColor(
					R.color.black));
		} else {
			messageUnreadType.setImageDrawable(activity.getResources()
					.getDrawable(R.drawable.read_notify_icon));
			messageTypeText.setTextColor(activity.getResources().getColor(
					R.color.black_jiu));
			messageDetailText.setTextColor(activity.getResources().getColor(
					R.color.black_jiu));
		}

		LinearLayout messageLayout = (LinearLayout) view
				.findViewById(R.id.message_layout);
		// A new listener is attached on each bind, capturing this position's message and views, so
		// a recycled row never opens the previous row's message.
		messageLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (message.getStatus().equals("0")) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("message_id",
							String.valueOf(message.getMessageId()));
					// The handler is told to parse a Result wrapping a Page, but only the result's
					// type field is read here.
					MessageService
							.changeStatus(
									params,
									new YunCeAsyncHttpResponseHandler(
											activity,
											true,
											new TypeToken<Result<Page<Object>>>() {
											}.getType(),
											new LoadDatahandler() {

												@Override
												public void onSuccess(
														Result resule) {
													if ("success"
															.equals(resule
																	.getType())) {
														// Updating the model keeps later binds and taps
														// consistent: the row renders as read, and a second
														// tap skips the server call.
														message.setStatus("1");
														messageUnreadType
																.setImageDrawable(activity
																		.getResources()
																		.getDrawable(
																				R.drawable.read_notify_icon));
														messageTypeText
																.setTextColor(activity
																		.getResources()
																		.getColor(
																				R.color.black_jiu));
														messageDetailText
																.setTextColor(activity
																		.getResources()
																		.getColor(
																				R.color.black_jiu));

														if (message
																.getAddTime() != null)
															showMessageDetail(
																	activity,
																	message.getTitle(),
																	DateUtil.getDateStrForPeriod(message
																			.getAddTime()),
																	message.getInfo());
														else
															showMessageDetail(
																	activity,
																	message.getTitle(),
																	"",
																	message.getInfo());
														// Sent only after a successful status change. A
														// non-success response leaves the message unread and
														// sends no broadcast.
														Intent messageMark = new Intent();
														messageMark
																.setAction("android.intent.action.messagemark");
														activity.sendBroadcast(messageMark);
													}

												}
											}));
				} else {
					if (message.getAddTime() != null)
						showMessageDetail(
								activity,
								message.getTitle(),
								DateUtil.getDateStrForPeriod(message
										.getAddTime()), message.getInfo());
					else
						showMessageDetail(activity, message.getTitle(), "",
								message.getInfo());
				}

			}
		});
		return view;
	}

	public void addNewsItems(List<MessageModel> newMessageList) {
		messageList.addAll(newMessageList);
	}

	public List<MessageModel> getMessageList() {
		return messageList;
	}

	public void setMessageList(List<MessageModel> messageList) {
		this.messageList = messageList;
	}

	/**
	 * Builds a one-button detail dialog. show() runs before setContentView because AlertDialog
	 * installs its own content when first shown, which would replace a layout set earlier. The
	 * activity parameter shadows the field of the same name.
	 */
	private void showMessageDetail(Activity activity, String msgTitle,
			String msgAddTime, String msgInfo) {
		final AlertDialog showMessage = new AlertDialog.Builder(activity)
				.create();
		showMessage.show();
		Window window = showMessage.getWindow();
		window.setContentView(R.layout.show_message_dialog);
		TextView messageTitleSmail=(TextView) window.findViewById(R.id.message_title_smail);
		TextView acceptTimeText=(TextView) window.findViewById(R.id.accept_time_text);
		TextView messageInfo=(TextView) window.findViewById(R.id.message_info);
		
		messageTitleSmail.setText(msgTitle);
		acceptTimeText.setText(msgAddTime);
		messageInfo.setText(msgInfo);
		Button okBtn = (Button) window.findViewById(R.id.ok_btn);
		okBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showMessage.dismiss();
			}
		});

		// Touches outside the dialog do not close it; the OK button's listener dismisses it.
		showMessage.setCanceledOnTouchOutside(false);
	}
}
