/*
 * Payment screen that binds three buttons to three controllers (auth, quick, cashcard) and
 * forwards each lifecycle and network callback to all three, in that order. The auth and cashcard
 * request fields are cleared when a send is refused, so they are set only for requests that were
 * sent. When a response arrives, hideLoadingUnlessError checks which request field is set. An auth
 * response opens the receipt screen, and a secondary response reports back to the auth controller.
 * A cashcard response either loads card info or shows the error and reloads the captcha.
 */
package com.unionpay.upomp.tbow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.unionpay.upomp.tbow.network.request.BankListReq;
import com.unionpay.upomp.tbow.network.request.CommonPayRequest;
import com.unionpay.upomp.tbow.network.request.GetBankInfoRequest;
import com.unionpay.upomp.tbow.utils.CardInfo;
import com.unionpay.upomp.tbow.utils.LogUtil;
import com.unionpay.upomp.tbow.utils.MerchantOrderInfo;
import com.unionpay.upomp.tbow.utils.MyBaseActivity;

public class PayItActivity extends PluginActivity {
	protected Button authButton;
	protected Button quickButton;
	protected Button cashcardButton;

	protected RelativeLayout titleInfoLayout1;
	protected TextView welcomeText;
	protected TextView titleInfoText1;
	protected TextView titleInfoText2;
	protected RelativeLayout titleInfoLayout2;
	protected ImageView tipsImage;

	protected AuthController authController;
	protected QuickController quickController;
	protected CashcardController cashcardController;

	protected CommonPayRequest authRequest;
	protected BankListReq quickRequest;
	protected GetBankInfoRequest cashcardRequest;

	public Context context;
	private TextView payMoneyText;

	public Handler payHandler = new PayItHandler(this);
	public Handler secondaryHandler = new PayItSecondaryHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(getResId("layout", "upomp_tbow_pay_it"));
		context = this;
		quickRequest = null;
		// Read before the views are looked up and shown as-is in the amount field further down.
		String pay_money = this.getIntent().getStringExtra("pay_money");
		authButton = (Button) this
				.findViewById(getResId("id", "btn_tbow_auth"));
		quickButton = (Button) this
				.findViewById(getResId("id", "btn_tbow_quick"));
		cashcardButton = (Button) this
				.findViewById(getResId("id", "btn_tbow_cashcard"));
		titleInfoLayout1 = (RelativeLayout) this
				.findViewById(MyBaseActivity.getResId("id", "layout_tbow_pay_title_info1"));
		welcomeText = (TextView) this
				.findViewById(MyBaseActivity.getResId("id", "text_tbow_pay_title_welcome_word"));
		titleInfoLayout2 = (RelativeLayout) this
				.findViewById(MyBaseActivity.getResId("id", "layout_tbow_pay_title_info2"));
		tipsImage = (ImageView) this.findViewById(MyBaseActivity.getResId("id", "imageView_tbow_pay_tips_title_youqingtishi"));
		titleInfoText1 = (TextView) this
				.findViewById(MyBaseActivity.getResId("id", "text_tbow_pay_title_info_text1"));
		titleInfoText2 = (TextView) this
				.findViewById(MyBaseActivity.getResId("id", "text_tbow_pay_title_info_text2"));

		this.authController = new AuthController(this);
		this.quickController = new QuickController(this);
		this.cashcardController = new CashcardController(this);

		initListener();
		payMoneyText = (TextView) findViewById(getResId("id", "text_tbow_it_pay_money"));
		payMoneyText.setText(pay_money);
		// Started last, once every view, listener and controller exists.
		this.authController.start();
	}

	/**
	 * Returns the screen to an idle state: every controller is reset, the dialog closed and the
	 * running request cancelled before the request and pending-task references are dropped.
	 */
	protected void resetRequests() {
		this.secondaryRequest = null;
		this.authController.reset();
		this.quickController.reset();
		this.cashcardController.reset();
		this.dismissLoadingDialog();
		this.cancelCurrentRequest();
		
		if (this.request != null) {
			this.request = null;
		}
		if (this.pendingTask != null) {
			this.pendingTask = null;
		}
	}

	protected void goBack() {
		this.exitPlugin(this);
	}

	@Override
	public void backToMain() {
		startActivity(new Intent(this, PayMainActivity.class));
		finish();
	}

	/**
	 * kind 0 shows the text in opaque black without the tips image; any other kind shows it in
	 * grey (0xff666666) with the tips image. Either way the second status layout replaces the
	 * first and the second text line is hidden.
	 */
	protected void showStatus(int kind, String text) {
		titleInfoLayout2.setVisibility(View.VISIBLE);
		titleInfoLayout1.setVisibility(View.GONE);
		if (kind == 0) {
			tipsImage.setVisibility(View.GONE);
			titleInfoText1.setText(text);
			titleInfoText1.setTextColor(0xff000000);
			titleInfoText2.setVisibility(View.GONE);
		} else {
			tipsImage.setVisibility(View.VISIBLE);
			titleInfoText1.setTextColor(0xff666666);
			titleInfoText1.setText(text);
			titleInfoText2.setVisibility(View.GONE);
		}
	}

	/**
	 * The field is kept only if sendRequest accepts the request, so hideLoadingUnlessError handles
	 * a cashcard response only for a request that was really sent.
	 */
	public void sendCashcardRequest(CardInfo params) {
		this.cashcardRequest = new GetBankInfoRequest(params);
		if (!this.sendRequest(this.cashcardRequest)) {
			this.cashcardRequest = null;
		}
	}

	/**
	 * Same pattern as sendCashcardRequest: payType, card and order are wrapped in a
	 * CommonPayRequest, and the field is cleared again if the send is refused.
	 */
	public void sendAuthRequest(String payType, CardInfo cardInfo,
			MerchantOrderInfo orderInfo) {
		this.authRequest = new CommonPayRequest(payType, cardInfo, orderInfo);
		if (!this.sendRequest(this.authRequest)) {
			this.authRequest = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		this.authController.onResume();
		this.quickController.onResume();
		this.cashcardController.onResume();
		this.updateView(0);
	}

	/**
	 * Runs when a response is ready. It does nothing if results are ignored; otherwise each
	 * controller sees the response first, then the set request fields are handled in the order
	 * auth, secondary, cashcard. Calling finish does not end this method, so the later checks
	 * still run.
	 */
	@Override
	public void hideLoadingUnlessError() {
		if (this.isResultIgnored()) {
			return;
		}
		this.authController.onResponse();
		this.quickController.onResponse();
		this.cashcardController.onResponse();

		if (this.authRequest != null) {
			this.dismissLoadingDialog();
			Intent toReceipt = new Intent(PayItActivity.this,
					ReceiptActivity.class);
			// Success only decides whether history is saved; the receipt screen below opens either
			// way.
			if (this.authRequest.isSuccess()) {
				int index;
				// Pay type "1" stores the card number and "2" the bank, each only when it is
				// absent from the saved list. With savedPans {"A","B"} and pan "C", the loop ends
				// with index 2, equal to the length, so "C" is saved. With pan "B", it breaks at
				// index 1 and nothing is saved.
				if (this.authRequest.getPayType().equals("1")) {
					// remember the card number if it is not stored yet
					for (index = 0; index < savedPans.length; ++index) {
						if (savedPans[index]
								.equals(String.valueOf(this.authRequest.getCardInfo().pan))) {
							break;
						}
					}
					if (index >= savedPans.length) {
						this.saveHistoryItem(this.authRequest.getCardInfo().pan,
								LogUtil.TYPE_PAN);
					}
				} else if (this.authRequest.getPayType().equals("2")) {
					for (index = 0; index < savedBanks.length; ++index) {
						if (savedBanks[index]
								.equals(this.authRequest.getCardInfo().bank)) {
							break;
						}
					}
					if (index >= savedBanks.length) {
						this.saveHistoryItem(this.authRequest.getCardInfo().bank,
								LogUtil.TYPE_BANK);
					}
				}
			}

			// The receipt gets its order info through currentOrderInfo; the intent itself carries
			// no extras.
			ReceiptActivity.revisited = false;
			currentOrderInfo = this.authRequest.getOrderInfo();
			this.startActivity(toReceipt);
			this.finish();
		}

		if (this.secondaryRequest != null) {
			if (this.secondaryRequest.isSuccess()) {
				this.authController.onSecondaryRequestDone();
			} else {
				this.showError(this.secondaryRequest.getErrorMessage());
			}
			this.dismissLoadingDialog();
		}

		if (this.cashcardRequest != null) {
			this.dismissLoadingDialog();
			if (this.cashcardRequest.isSuccess()) {
				authController.onCardInfoLoaded();
			} else {
				this.showError(this.cashcardRequest.getErrorMessage());
				// After a failed card lookup a new captcha is requested. The field is then cleared
				// so the same response is not handled again on a later call.
				authController.captchaHolder.load();
			}
			this.cashcardRequest = null;
		}
	}

	@Override
	public void onExtraHook() {
	}

	@Override
	public void onAltHook() {
	}

	@Override
	public void onSpareHook() {
	}

	protected void initListener() {
		this.authButton.setOnClickListener(new AuthClickListener(this));
		this.quickButton.setOnClickListener(new QuickClickListener(this));
		this.cashcardButton
				.setOnClickListener(new CashcardClickListener(this));
	}

	/**
	 * onPrepare and onCleanup both drop the cashcard request before passing the call on to each
	 * controller.
	 */
	@Override
	protected void onPrepare() {
		this.cashcardRequest = null;
		this.authController.onPrepare();
		this.quickController.onPrepare();
		this.cashcardController.onPrepare();
	}

	@Override
	protected void onCleanup() {
		this.cashcardRequest = null;
		this.authController.onCleanup();
		this.quickController.onCleanup();
		this.cashcardController.onCleanup();
	}

	@Override
	public void onUpdate() {
		// While blocked, controllers get no update at all.
		if (this.isBlocked()) {
			return;
		}
		this.authController.onUpdate();
		this.quickController.onUpdate();
		this.cashcardController.onUpdate();
	}

	@Override
	protected void onHold() {
		this.authController.onHold();
		this.quickController.onHold();
		this.cashcardController.onHold();
	}

	@Override
	protected void onRelease() {
		this.authController.onRelease();
		this.quickController.onRelease();
		this.cashcardController.onRelease();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
