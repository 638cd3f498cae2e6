package com.branovex.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.google.android.gms.plus.PlusShare;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.branovex.App;
import com.branovex.Constant.Constants;
import com.branovex.R;

import cz.msebera.android.httpclient.Header;

import java.io.File;

/**
 * Downloads the image at Photo1, saves it again through App.Utils and passes it with the text to
 * the Google+ app through a FileProvider URI.
 */
public class GooglePlusShare
{
	String ShareText = "";
	Fragment context;

	public void shareOnGooglePlus(Fragment context, String Share_text, String app_name, String Photo1)
	{
		// The app name is appended with no separator, so the caller must put any space or line
		// break at the end of Share_text.
		ShareText = Share_text + app_name;
		this.context = context;
		App.Utils.showProgressDialog(context.getActivity());
		AsyncHttpClient client = new AsyncHttpClient();

		client.get(Photo1, new FileAsyncHttpResponseHandler(context.getActivity())
		{
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File response)
			{
				// A screen already left has no place for the alert; its onDestroy closed the dialog.
				if (GooglePlusShare.this.context.getActivity() == null) return;
				App.Utils.dismissProgressDialog();
				App.Utils.ShowAlert(GooglePlusShare.this.context.getActivity(), GooglePlusShare.this.context.getResources().getString(R.string.server_error), GooglePlusShare.this.context.getResources().getString(R.string.alert_msg));
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, File response)
			{
				// The dialog is closed before decoding, so it is gone even when a later step
				// throws and only the stack trace is printed.
				App.Utils.dismissProgressDialog();
				try
				{
					Bitmap selected_image = BitmapFactory.decodeFile(response.getAbsolutePath());
					File saved_img = App.Utils.saveBitmapAsFile(GooglePlusShare.this.context.getContext(), selected_image);
					String name = App.Utils.getString(Constants.ShareFileName);
					// saved_img is used as the parent directory, and the file inside it is named
					// by the stored Constants.ShareFileName value.
					File file = new File(saved_img, name);
					Uri uri = FileProvider.getUriForFile(GooglePlusShare.this.context.getActivity(), App.Utils.getFileProvider(GooglePlusShare.this.context.getContext()), file);

					Intent shareIntent = new PlusShare.Builder(GooglePlusShare.this.context.getActivity()).setType("image/jpeg").setText(ShareText)
							.setStream(uri).getIntent();

					// Only the Google+ app can take this intent. If that app is missing, the
					// launch throws and the catch below only prints the error.
					shareIntent.setPackage("com.google.android.apps.plus");
					// The result comes back to the fragment's onActivityResult with request code
					// delete_share.
					GooglePlusShare.this.context.startActivityForResult(shareIntent, Constants.delete_share);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

	}

}
