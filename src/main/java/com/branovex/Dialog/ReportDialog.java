package com.branovex.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;

import com.branovex.R;

/**
 * Builds the dialogs of a ticket type on the event detail screen and returns them unshown; the
 * caller looks up their views and sets the click handlers.
 */
public class ReportDialog {

	Activity context;

	public ReportDialog(Activity context) {
		this.context = context;
	}

	/**
	 * Offers to go to the ticket site or to report the ticket as sold out (iv_close, tv_title,
	 * tv_msg, tv_goto_ticket_site, tv_report_sold_out).
	 */
	public Dialog ticketSiteDialog() {
		return build(R.layout.dialog_ticket_site);
	}

	/**
	 * Asks whether to report the ticket as sold out (iv_close, tv_title, tv_msg, tv_yes, tv_no).
	 */
	public Dialog reportSoldOutDialog() {
		return build(R.layout.dialog_report_sold_out);
	}

	/**
	 * Shows the server's reply to a report in tv_msg (tv_title, tv_msg, tv_ok).
	 */
	public Dialog reportAsSoldOutAlert() {
		return build(R.layout.dialog_report_alert);
	}

	/**
	 * A dialog without title on a transparent window, centred, so only the layout's own
	 * background shows.
	 */
	private Dialog build(int layout) {
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setContentView(layout);
		return dialog;
	}
}
