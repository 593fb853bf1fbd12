/*
 * Shared base for bank and card payment screens: it fills the header views from the payment
 * config, shows the account balance, and turns server error codes and redirect responses into
 * alerts, results for the configured result listener, analytics events and navigation of the
 * shared WebView. onCreate derives paymentFlag, sessionFlag and retryFlag from config, and
 * handleError, bindView, validateBalance and the result builders branch on them, so it must run
 * first. bindView stores balanceView, updateBalance writes to it and onDestroyView clears it, so
 * balance updates belong between those calls. Redirects end in loadRedirectUrl, either directly or
 * through completeTransaction after stored bank details are pruned.
 */
package branotia;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.drabedor.android.twofa.StringResourceIds;
import com.drabedor.android.twofa.R;
import com.drabedor.android.twofa.model.DrabedorHintedImageButton;
import com.drabedor.android.twofa.model.DrabedorTextView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BankPaymentFragment extends BasePaymentFragment {
    /**
     * Balance line; assigned by bindView and cleared in onDestroyView, so it is null outside that
     * window.
     */
    public DrabedorTextView balanceView;
    /**
     * Set once onResult sees request code 1260; nothing here resets it.
     */
    public boolean resultReceived = false;
    /**
     * Balance in major units (minor units divided by 10^currencyExponent), so it compares directly
     * with the amount due in validateBalance; 0.0 means no balance is known.
     */
    public double balanceAmount = 0.0;
    /**
     * Currency of the balance, not of the payment; updateBalance resets and reparses it on each
     * call.
     */
    public CurrencyCode currency = SdkDefaults.DEFAULT_CURRENCY;
    /**
     * Decimal places of the balance amount, default 2, replaced by updateBalance.
     */
    public int currencyExponent = 2;
    public static final int RESULT_NONE = 0;

    /**
     * Builds a format such as %.2f from the exponent and scales minor units down: amount 12345
     * with exponent 2 gives 123.45, shown after the currency symbol for SdkDefaults.LOCALE.
     * Currency.getInstance throws for a name that is not an ISO 4217 code, and String.format uses
     * the default locale's decimal separator. Html.fromHtml turns any entity in the symbol into
     * plain text.
     */
    public static String formatAmount(long amount, int exponent, CurrencyCode currency) {
        StringBuilder pattern = new StringBuilder("%.");
        pattern.append(exponent);
        pattern.append("f");
        double newAmount = amount / Math.pow(10, exponent);
        return Html.fromHtml(Currency.getInstance(currency.name()).getSymbol(SdkDefaults.LOCALE)
                + " " + String.format(pattern.toString(), newAmount)).toString();
    }

    /**
     * Compares only when the balance currency matches the payment currency, and only for net
     * banking. Example: config.amount 50000 with exponent 2 is 500.0 due; a balance of 320.5 shows
     * the alert and returns false, while a balance of 0.0 counts as unknown and passes.
     */
    public final boolean validateBalance() {
        if (currency == config.currency) {
            double realAmountDue = config.amount / Math.pow(10, config.currencyExponent);
            if (balanceAmount > 0.0 && balanceAmount < realAmountDue &&
                    paymentFlag) {
                String msg;
                // In the login flow the message also suggests changing account.
                if (sessionFlag) {
                    msg = getString(StringResourceIds.branotia_less_bal_change_account);
                } else {
                    msg = getString(StringResourceIds.branotia_less_bal);
                }
                AlertHelper.showAlert(getActivity(), getString(StringResourceIds.branotia_alert_title), msg, new LessBalanceAlertListener(this), true, false);
                return false;
            }
        }

        return true;
    }

    @Override
    public void onResult(int requestCode, Object result) {
        // Code 1260 only marks that a result came back; every other code keeps the base handling.
        if (requestCode == 1260) {
            resultReceived = true;
        } else {
            super.onResult(requestCode, result);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no config the three flags are left as they were.
        if (null != config) {
            paymentFlag = PaymentType.NET_BANKING == config.paymentType;
            sessionFlag = "login".equalsIgnoreCase(config.flowType);
            // Retry is allowed unless this is a net-banking login flow, so it is false only when
            // both flags are true.
            retryFlag = !paymentFlag || !sessionFlag;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference keeps the destroyed view from being held; bindView must run again
        // before updateBalance is used.
        this.balanceView = null;
    }

    @Override
    public void handleError(int errorCode, ArrayList errorParams) {
        // This chain runs only with params and an attached activity; the outer else-if codes are
        // reached only when one of those is missing, so with both present, codes other than 1001,
        // 2003, 1100 and 8000 get no handling here.
        if (null != errorParams && null != getActivity()) {
            String uri = null;
            boolean isPostUrl = false;
            String data = "";
            if (errorCode == 1001) {
                // Params are read as [redirect uri, post flag, post body]; index 2 is read only
                // when the flag parses as true, which needs the text true in any letter case.
                if (errorParams.size() > 0) {
                    if (null != errorParams.get(0)) {
                        uri = errorParams.get(0).toString();
                    }
                    isPostUrl = Boolean.parseBoolean(errorParams.get(1).toString());
                    if (isPostUrl) {
                        data = errorParams.get(2).toString();
                    }
                }
                // Without a redirect target the payment ends as not enough balance, with BANK as
                // the analytics cause.
                if (AppUtils.isNotEmpty(uri)) {
                    loadRedirectUrl(errorCode, uri, data, isPostUrl);
                } else {
                    notifyNotEnoughBalance(true);
                }
            } else if (errorCode == 2003 || errorCode == 1100) {
                String msg;
                ErrorReason internalErrorReason;
                // 2003 and 1100 differ only in message and reason; the result is built before the
                // redirect is known because completeTransaction sends it only when there is no
                // redirect.
                if (errorCode == 2003) {
                    msg = getActivity().getString(StringResourceIds.branotia_phone_hash_mismatch);
                    internalErrorReason = ErrorReason.PHONE_HASH_MISMATCH;
                } else {
                    msg = getActivity().getString(StringResourceIds.branotia_account_flagged);
                    internalErrorReason = ErrorReason.ACCOUNT_FLAGGED;
                }
                ErrorResult result = AppUtils.buildErrorResult(paymentFlag, sessionFlag, internalErrorReason, msg);
                boolean isPostRedirectUrl = false;
                if (errorParams.size() > 0) {
                    if (errorParams.get(0) != null) {
                        uri = errorParams.get(0).toString();
                    }
                    isPostRedirectUrl = Boolean.parseBoolean(errorParams.get(1).toString());
                    if (isPostRedirectUrl) {
                        data = errorParams.get(2).toString();
                    }
                }
                completeTransaction(errorCode, uri, isPostRedirectUrl, data, result);
            } else if (errorCode == 8000) {
                String msg = getString(StringResourceIds.branotia_failed_retry);
                ErrorResult result;
                if (errorParams.size() > 0) {
                    if (null != errorParams.get(0)) {
                        // The first param is extra error text appended to the message, so 42 gives
                        // a message ending in (Error Code: 42).
                        data = errorParams.get(0).toString();
                    }
                    if (!AppUtils.isEmpty(data)) {
                        msg += " (Error Code: " + data + ")";
                    }
                }
                AppUtils.log(Log.ERROR, "Payment Error", msg);
                result = AppUtils.buildFailedResult(paymentFlag, sessionFlag, ErrorReason.UNKNOWN_ERROR, msg);
                AppUtils.sendResult(config.resultListener, result, config.inIframe, config.iframeIndex);
                Analytics.getInstance().logPaymentStatus(getActivity(), paymentId,
                        "FAILED", "BANK", 6512,
                        getString(StringResourceIds.branotia_payment_failed));
            }
        } else if (errorCode == 2512) {
            // Reached only when params or activity are missing; sends a failed result with
            // analytics code 6513.
            String msg = getString(StringResourceIds.branotia_timestamp_old);
            ErrorResult result = AppUtils.buildFailedResult(paymentFlag, sessionFlag, ErrorReason.PAYMENT_TIMESTAMP_OLD, msg);
            AppUtils.sendResult(config.resultListener, result, config.inIframe, config.iframeIndex);
            Analytics.getInstance().logPaymentStatus(getActivity(), paymentId,
                    "FAILED", "SERVER", 6513,
                    getString(StringResourceIds.branotia_payment_failed));
        } else if (errorCode == 2520 || errorCode == 2524) {
            ErrorResult result;
            String userMessage;
            int analyticsErrorCode;
            // 2520 sends its result and falls through to finishPayment with TIMEOUT status; 2524
            // finishes and resets on its own and returns, so the shared call below runs only for
            // 2520.
            if (errorCode == 2520) {
                String msg = getString(StringResourceIds.branotia_payment_timeout);
                result = AppUtils.buildErrorResult(paymentFlag, sessionFlag, ErrorReason.PAYMENT_TIMEOUT, msg);
                AppUtils.sendResult(config.resultListener, result, config.inIframe, config.iframeIndex);
                analyticsErrorCode = 6002;
            } else {
                userMessage = getString(StringResourceIds.branotia_verification_exceeded);
                result = AppUtils.buildErrorResult(paymentFlag, sessionFlag, ErrorReason.VERIFICATION_ATTEMPTS_EXCEEDED, userMessage);
                analyticsErrorCode = 6521;
                AppUtils.finishPaymentAndReset(getActivity(), this.prefs, paymentId, config, result, false, true, "FAILED", "SERVER", analyticsErrorCode, getString(StringResourceIds.branotia_payment_failed));
                return;
            }
            AppUtils.finishPayment(getActivity(), paymentId, retryFlag, "TIMEOUT", "SERVER", analyticsErrorCode, getString(StringResourceIds.branotia_payment_timeout));
        } else if (errorCode == 2600) {
            String msg = getString(StringResourceIds.branotia_internal_server_error);
            ErrorResult result = AppUtils.buildErrorResult(paymentFlag, sessionFlag, ErrorReason.UNKNOWN_ERROR, msg);
            // No redirect is passed, so completeTransaction always sends the result and finishes
            // with analytics code 6520.
            completeTransaction(-1, null, false, null, result);
        } else if (errorCode == 2502 || errorCode == 2506 || errorCode == 2507 || errorCode == 2515 || errorCode == 2516) {
            String msg;
            ErrorResult result;
            int analyticsErrorCode;
            // 2506, 2515 and 2516 each finish and return inside their branch; only 2502 and 2507
            // reach the shared call at the end. 2506 and 2515 log their own message as analytics
            // text instead of the generic failure string.
            if (errorCode == 2506) {
                msg = getString(StringResourceIds.branotia_set_up_code_timeout);
                result = AppUtils.buildErrorResult(paymentFlag, sessionFlag, ErrorReason.SETUP_CODE_TIMEOUT, msg);
                analyticsErrorCode = 6514;
                AppUtils.finishPaymentAndReset(getActivity(), this.prefs, paymentId, config, result, false, true,
                        "FAILED", "SERVER", analyticsErrorCode, result.message);
                return;
            } else if (errorCode == 2507 || errorCode == 2502) {
                msg = getString(StringResourceIds.branotia_pay_pin_setup_failed);
                result = AppUtils.buildErrorResult(paymentFlag, sessionFlag, ErrorReason.PAYPIN_SETUP_FAILED, msg);
                analyticsErrorCode = 6517;
            } else if (errorCode == 2515) {
                msg = getString(StringResourceIds.branotia_otp_exceeded);
                result = AppUtils.buildErrorResult(paymentFlag, sessionFlag, ErrorReason.OTP_EXCEEDED, msg);
                AppUtils.finishPaymentAndReset(getActivity(), this.prefs, paymentId, config, result, false, true, "FAILED", "SERVER", 6515, result.message);
                return;
            } else {
                msg = getString(StringResourceIds.branotia_resend_exceeded);
                result = AppUtils.buildErrorResult(paymentFlag, sessionFlag, ErrorReason.RESEND_EXCEEDED, msg);
                analyticsErrorCode = 6516;
                AppUtils.finishPaymentAndReset(getActivity(), this.prefs, paymentId, config, result, false, true,
                        "FAILED", "SERVER", analyticsErrorCode, getString(StringResourceIds.branotia_payment_failed));
                return;
            }
            AppUtils.finishPaymentAndReset(getActivity(), this.prefs, paymentId, config, result, false, true,
                    "FAILED", "SERVER", analyticsErrorCode, getString(StringResourceIds.branotia_payment_failed));
        } else {
            // Any other code goes to the base class.
            super.handleError(errorCode, errorParams);
        }
    }

    public final void loadRedirectUrl(int errorCode, String uri, String data, boolean isPostUrl) {
        // Both iframe values come from config and decide how the target is reached.
        boolean inIframe = config.inIframe;
        int iframeIndex = config.iframeIndex;
        if (AppUtils.isNotEmpty(uri)) {
            // Inside an iframe the frame is updated through script instead of navigating the WebView
            if (isPostUrl) {
                // The post body is written as the iframe's srcdoc, so inside an iframe the body
                // itself becomes the page and the uri is not requested.
                if (inIframe) {
                    // JSONObject.quote escapes the body into a quoted string literal that is valid
                    // in the script; iframeIndex selects the frame by document order.
                    String script = "document.getElementsByTagName('iframe')[" + iframeIndex + "].srcdoc= " + JSONObject.quote(data);
                    WebView webView = WebViewHolder.INSTANCE.getWebView();
                    // Without a held WebView nothing is loaded, but the analytics event below is
                    // still logged.
                    if (webView != null) {
                        webView.evaluateJavascript(script, null);
                    }
                } else {
                    WebView webView = WebViewHolder.INSTANCE.getWebView();
                    if (webView != null) {
                        // An empty body posts zero bytes; otherwise the body is sent as UTF-8.
                        webView.postUrl(uri, AppUtils.isNotEmpty(data) ? data.getBytes(StandardCharsets.UTF_8) : new byte[0]);
                    }
                }
            } else {
                if (inIframe) {
                    String script = "document.getElementsByTagName('iframe')[" + iframeIndex + "].src= " + JSONObject.quote(uri);
                    WebView webView = WebViewHolder.INSTANCE.getWebView();
                    if (webView != null) {
                        webView.evaluateJavascript(script, null);
                    }
                } else {
                    WebView webView = WebViewHolder.INSTANCE.getWebView();
                    if (webView != null) {
                        webView.loadUrl(uri);
                    }
                }
            }
        }

        // Code 0 is logged as success; any other code, including those passed from handleError, is
        // logged as a bank failure with 6519. The event is logged even when uri was empty and
        // nothing loaded.
        if (errorCode == 0) {
            //Payment success
            Analytics.getInstance().logPaymentStatus(getActivity(), paymentId,
                    "SUCCESS", null, 0, null);
        } else {
            //Payment failure
            Analytics.getInstance().logPaymentStatus(getActivity(), paymentId,
                    "FAILED", "BANK",
                    6519, getString(StringResourceIds.branotia_payment_failed));
        }
    }

    public final void completeTransaction(int errorCode, String redirectUrl, boolean isPostRedirectUrl, String redirectUrlPostData,
                                          ErrorResult result) {

        // The stored netbanking entry for config.bank is removed whatever the outcome, so it is no
        // longer found in the saved list afterwards.
        NetBankingAccount account = config.bank;
        PrefStore prefs = this.prefs;
        String netbankingDetails = prefs.getString("branotia_netbanking_details", "");
        if (AppUtils.isNotEmpty(netbankingDetails)) {
            HashMap<NetBankingAccount, List<NetBankingBank>> netbankingBankMap = NetBankingStore.parse(netbankingDetails);
            // The preference is rewritten only when the entry existed.
            if (netbankingBankMap.containsKey(account)) {
                netbankingBankMap.remove(account);
                prefs.putString("branotia_netbanking_details", NetBankingStore.serialize(netbankingBankMap));
            }
        }

        // The result reaches the listener only when there is no redirect; with a redirect only the
        // navigation and its analytics event happen.
        if (AppUtils.isEmpty(redirectUrl)) {
            AppUtils.sendResult(config.resultListener, result, config.inIframe, config.iframeIndex);
            AppUtils.finishPayment(getActivity(), paymentId, retryFlag, "FAILED",
                    "BANK", 6520, getString(StringResourceIds.branotia_payment_failed));
        } else {
            loadRedirectUrl(errorCode, redirectUrl, redirectUrlPostData, isPostRedirectUrl);
        }
    }

    public final void bindView(View root, String title, String viewName) {
        screenName = viewName;
        DrabedorHintedImageButton imgLock = (DrabedorHintedImageButton) root.findViewById(R.id.imgLock);
        if (null != imgLock) {
            imgLock.setVisibility(View.VISIBLE);
            loadImage(imgLock, "mk_lock.png", 0);
        }
        setTitle(root, title);

        Button closebtn = (Button) root.findViewById(R.id.btnClose);
        // The close button has no null check, so every layout passed in must contain btnClose.
        closebtn.setOnClickListener(new CloseClickListener(this));

        if (null != config) {
            ImageView imgBank = (ImageView) root.findViewById(R.id.imgBank);
            // The logo name is the lower-cased enum name; test bank variants share one image, so
            // test_bank12 becomes test_bank.
            String bank = config.bank.name().toLowerCase();
            if (bank.startsWith("test_bank")) {
                bank = bank.replaceAll("[0-9]+", "");
            }
            loadImage(imgBank, bank, 1);

            DrabedorTextView txtUrl = (DrabedorTextView) root.findViewById(R.id.txtCreditCard);
            String url = config.cardLabel;
            txtUrl.setText(url);

            DrabedorTextView txtAmount = (DrabedorTextView) root.findViewById(R.id.txtAmount);
            // The transaction amount uses the payment's own currency and exponent, not the balance
            // fields.
            txtAmount.setText(getString(StringResourceIds.branotia_txn_amount, formatAmount(config.amount, config.currencyExponent,
                    config.currency)));

            // Net banking shows the bank name; card payments show the card-type image instead.
            if (paymentFlag) {
                DrabedorTextView txtBankName = (DrabedorTextView) root.findViewById(R.id.txtBankName);
                txtBankName.setText(config.bankName);
                txtBankName.setVisibility(View.VISIBLE);
            } else {
                ImageView imgCard = (ImageView) root.findViewById(R.id.imgCard);
                loadImage(imgCard, config.cardType.name().toLowerCase(), 1);
                imgCard.setVisibility(View.VISIBLE);
            }
        }

        this.balanceView = (DrabedorTextView) root.findViewById(R.id.txtBalance);
        // The balance line starts with the no-balance text until updateBalance fills it, and is
        // shown only for net banking.
        balanceView.setText(Html.fromHtml(getString(StringResourceIds.branotia_no_balance)));
        balanceView.setVisibility(paymentFlag ? View.VISIBLE : View.GONE);

        ImageView poweredBy = (ImageView) root.findViewById(R.id.imgDrabedor);
        if (null != poweredBy) {
            poweredBy.setOnTouchListener(defaultListener);
            loadImage(poweredBy, "mk_poweredbyminkasu_short.png", 0);
        }
    }

    public final void onRedirectResponse(String logTag, Map responseMap) {
        // A null map does nothing. Every value is cast to String, so a non-string value throws
        // ClassCastException.
        if (responseMap != null) {
            String redirectUrl = (String) responseMap.get("redirect_url");
            String isPostRedirectUrl = (String) responseMap.get("is_post_redirect_url");
            Log.i(logTag, "Loading redirectURL:" + redirectUrl);
            boolean loadRedirectUrl = true;
            // load_redirect_url defaults to true when absent; any present text other than true in
            // any letter case turns it off.
            if (responseMap.get("load_redirect_url") != null) {
                String loadRedirectUrlStr = (String) responseMap.get("load_redirect_url");
                loadRedirectUrl = Boolean.parseBoolean(loadRedirectUrlStr);
            }

            // For credit or debit with loading turned off, the flow ends here as a successful
            // DRABEDOR_AUTH result carrying auth_id and the config's authReference, with no
            // navigation.
            if ((config.paymentType == PaymentType.CREDIT || config.paymentType == PaymentType.DEBIT)
                    && !loadRedirectUrl) {
                String authId = (String) responseMap.get("auth_id");
                ErrorResult result = new ErrorResult(ActionType.DRABEDOR_AUTH, authId, config.authReference);
                AppUtils.sendResult(config.resultListener, result, config.inIframe, config.iframeIndex);
                Analytics.getInstance().logPaymentStatus(getActivity(), paymentId,
                        "SUCCESS", null, 0, null);
                return;
            }

            int errorCode = 0;
            if (responseMap.containsKey("code")) {
                String error = (String) responseMap.get("code");
                if (AppUtils.isNotEmpty(error)) {
                    // A non-numeric code throws NumberFormatException; an empty one leaves the
                    // code at 0.
                    errorCode = Integer.parseInt(error);
                }
                if (errorCode == 1001) {
                    // The alert carries [code, redirect url, post flag, request body] to
                    // errorCallback.
                    ArrayList errorParams = new ArrayList();
                    errorParams.add(errorCode);
                    errorParams.add(redirectUrl);
                    errorParams.add(Boolean.parseBoolean(isPostRedirectUrl));
                    errorParams.add(responseMap.get("redirect_url_request_body"));
                    AlertHelper.showAlert(getActivity(), getString(StringResourceIds.branotia_alert_title),
                            getString(StringResourceIds.branotia_err_bank_1001), errorCallback, true, errorParams);
                    return;
                } else if (errorCode == 2003 || errorCode == 1100) {
                    ArrayList errorParams = new ArrayList();
                    errorParams.add(errorCode);
                    errorParams.add(redirectUrl);
                    errorParams.add(Boolean.parseBoolean(isPostRedirectUrl));
                    errorParams.add(responseMap.get("redirect_url_request_body"));
                    String msg;
                    if (errorCode == 2003) {
                        msg = getString(StringResourceIds.branotia_err_2003);
                    } else {
                        msg = getString(StringResourceIds.branotia_err_1100);
                    }
                    AlertHelper.showAlert(getActivity(), getString(StringResourceIds.branotia_alert_title), msg, errorCallback, true, errorParams);
                    return;
                }
            }

            String message = (String) responseMap.get("custom_msg");
            // Without a redirect URL the alert carries [8000, code] and shows custom_msg when
            // present, else the generic retry text.
            if (AppUtils.isEmpty(redirectUrl)) {
                ArrayList errorParams = new ArrayList<>();
                errorParams.add(8000);
                errorParams.add(errorCode);
                String errMessage = (AppUtils.isNotEmpty(message)) ? message
                        : getString(StringResourceIds.branotia_failed_retry);
                AlertHelper.showAlert(getActivity(), getString(StringResourceIds.branotia_alert_title),
                        errMessage, errorCallback, true, errorParams);
                return;
            }

            // A custom message is shown first and FailureSheetClickListener receives the redirect
            // details to act on later; otherwise the redirect loads at once.
            if (AppUtils.isNotEmpty(message)) {
                AlertHelper.showAlert(getActivity(), getString(StringResourceIds.branotia_alert_title), message, new FailureSheetClickListener(this, errorCode, Boolean.parseBoolean(isPostRedirectUrl),
                        redirectUrl, responseMap), true, null);
            } else {
                loadRedirectUrl(errorCode, redirectUrl, (String) responseMap.get("redirect_url_request_body")
                        , Boolean.parseBoolean(isPostRedirectUrl));
            }
        }
    }

    public final void updateBalance(Map<String, String> params) {
        if (params != null) {
            long balanceAmount = 0;

            // Currency and exponent are reset on each call so keys missing from this response do
            // not keep values from an earlier one.
            currency = SdkDefaults.DEFAULT_CURRENCY;
            String ccode = params.get("currency_code");
            if (AppUtils.isNotEmpty(ccode)) {
                // currency_code is numeric text looked up through CurrencyCode.fromNumericCode;
                // non-numeric text throws NumberFormatException.
                int currencyCode = Integer.parseInt(ccode);
                currency = CurrencyCode.fromNumericCode(currencyCode);
            }
            currencyExponent = 2;
            String cexponent = params.get("currency_exponent");
            if (AppUtils.isNotEmpty(cexponent)) {
                currencyExponent = Integer.parseInt(cexponent);
            }

            String amount = params.get("amount");
            if (AppUtils.isNotEmpty(amount)) {
                // amount is in minor units: 125050 with exponent 2 shows 1250.50 and stores 1250.5
                // in balanceAmount.
                balanceAmount = Long.parseLong(amount.trim());
            }

            String balanceText = getString(StringResourceIds.branotia_balance, formatAmount(balanceAmount, currencyExponent,
                    currency));
            balanceView.setText(balanceText);
            this.balanceAmount = balanceAmount / Math.pow(10, currencyExponent);
        } else {
            // With no params the earlier balanceAmount and currency are kept; only the text is
            // reset.
            this.balanceView.setText(Html.fromHtml(getString(StringResourceIds.branotia_no_balance)));
        }
    }

    public final void notifyNotEnoughBalance(boolean isBankFlag) {
        ErrorReason errType = ErrorReason.NOT_ENOUGH_BALANCE;
        String message = getString(StringResourceIds.branotia_not_enough_balance);
        // The login flow uses the CA variant of both reason and message.
        if (sessionFlag) {
            errType = ErrorReason.CA_NOT_ENOUGH_BALANCE;
            message = getString(StringResourceIds.branotia_ca_not_enough_balance);
        }
        ErrorResult result = AppUtils.buildErrorResult(paymentFlag, sessionFlag, errType, message);
        AppUtils.sendResult(config.resultListener, result, config.inIframe, config.iframeIndex);
        int analyticsErrorCode = 6518;
        String analyticsCause = "SDK";
        // isBankFlag only changes the analytics cause, BANK instead of SDK; the code is 6518
        // either way.
        if (isBankFlag) {
            analyticsCause = "BANK";
        }
        AppUtils.finishPayment(getActivity(), paymentId, retryFlag, "FAILED",
                analyticsCause, analyticsErrorCode, message);
    }

    public final void showErrorDialog(int errorCode) {
        // -1 means there is no error to show and is ignored.
        if (errorCode != -1) {
            ErrorReason internalErrorReason;
            String msg;
            if (errorCode == 2512) {
                // 2512, 2520, 2510 and 2600 only show an alert that passes the code on to
                // errorCallback; the payment is not finished here.
                AlertHelper.showAlert(getActivity(), getString(StringResourceIds.branotia_alert_title),
                        getString(StringResourceIds.branotia_failed_retry), errorCallback, true, errorCode);
            } else if (errorCode == 2520) {
                AlertHelper.showAlert(getActivity(), getString(StringResourceIds.branotia_alert_title),
                        sessionFlag ? getString(StringResourceIds.branotia_err_2520_01) : getString(StringResourceIds.branotia_err_2520),
                        errorCallback, true, errorCode);
            } else if (errorCode == 2510) {
                // Net banking gets a fixed message; otherwise the message includes the formatted
                // config.contact.
                AlertHelper.showAlert(getActivity(), getString(StringResourceIds.branotia_alert_title),
                        paymentFlag ? getString(StringResourceIds.branotia_err_2510_01) :
                                getString(StringResourceIds.branotia_err_2510_02, AppUtils.formatContact(config.contact)), errorCallback, true, errorCode);
            } else if (errorCode == 2509) {
                internalErrorReason = ErrorReason.PUBLIC_KEY_EXPIRED;
                msg = getString(StringResourceIds.branotia_public_key_expired);
                ErrorResult result = AppUtils.buildErrorResult(paymentFlag, sessionFlag, internalErrorReason, msg);
                // 2509 and 2508 skip the alert and finish and reset straight away, passing true
                // where the other reset calls in this class pass false.
                AppUtils.finishPaymentAndReset(getActivity(), this.prefs, paymentId, config, result, true,
                        retryFlag, "FAILED", "SERVER",
                        6511, getString(StringResourceIds.branotia_payment_failed));
            } else if (errorCode == 2508) {
                internalErrorReason = ErrorReason.UNVERIFIED_CUSTOMER;
                msg = getString(StringResourceIds.branotia_unverified_customer);
                ErrorResult result = AppUtils.buildErrorResult(paymentFlag, sessionFlag, internalErrorReason, msg);
                AppUtils.finishPaymentAndReset(getActivity(), this.prefs, paymentId, config, result, true,
                        retryFlag, "FAILED", "SERVER",
                        6510, getString(StringResourceIds.branotia_payment_failed));
            } else if (errorCode == 2600) {
                AlertHelper.showAlert(getActivity(), getString(StringResourceIds.branotia_alert_title),
                        getString(StringResourceIds.branotia_try_again), errorCallback, true, errorCode);
            } else {
                // Any other code falls to showGenericError with the net-banking flag.
                showGenericError(errorCode, paymentFlag);
            }
        }
    }
}
