/*
 * Holds the parsed initiate reply that UpiIntentHandler fills and passes to the activity's
 * UpiEventListener, and can travel in a Parcel across Intent or process boundaries. The Parcel
 * constructor must read fields in exactly the order and types that writeToParcel writes them, an
 * order that differs from the declarations (returnUrl comes before merchantVpa), so a change on
 * one side must be mirrored on the other.
 */
package com.payu.upisdk.upiintent;

import android.os.Parcel;
import android.os.Parcelable;

import com.payu.socketverification.socket.SocketPaymentResponse;

import java.util.ArrayList;

public class UpiIntentResponse implements Parcelable {

    public String merchantName;
    public String merchantVpa;
    public String returnUrl;
    public String referenceId;
    public String amount;
    public String token;
    public String txnId;
    public String disableIntentSeamlessFailure;
    /**
     * Default kept when the initiate reply gives no usable flag; the Parcel constructor overwrites
     * it with whatever was written.
     */
    public String combineVerifyAndPayButton = "0";
    /**
     * Must hold AppItem elements, since it is written as a typed list and rebuilt with
     * AppItem.CREATOR.
     */
    public ArrayList apps;
    public String vpaRegex;
    public SocketPaymentResponse socketPaymentResponse;
    public String message;
    public int status;
    public String result;

    public UpiIntentResponse(Parcel in) {
        merchantName = in.readString();
        returnUrl = in.readString();
        merchantVpa = in.readString();
        referenceId = in.readString();
        amount = in.readString();
        txnId = in.readString();
        disableIntentSeamlessFailure = in.readString();
        combineVerifyAndPayButton = in.readString();
        token = in.readString();
        vpaRegex = in.readString();
        // A null list written by writeTypedList comes back as null here.
        apps = in.createTypedArrayList(AppItem.CREATOR);
        message = in.readString();
        result = in.readString();
        status = in.readInt();
        // The class loader of SocketPaymentResponse lets the nested Parcelable be found when
        // unparcelled.
        socketPaymentResponse = in.readParcelable(SocketPaymentResponse.class.getClassLoader());
    }

    public static final Creator<UpiIntentResponse> CREATOR = new Creator<UpiIntentResponse>() {
        @Override
        public UpiIntentResponse createFromParcel(Parcel in) {
            return new UpiIntentResponse(in);
        }

        @Override
        public UpiIntentResponse[] newArray(int size) {
            return new UpiIntentResponse[size];
        }
    };

    public UpiIntentResponse() {}

    @Override
    public final int describeContents() {
        // No file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(merchantName);
        dest.writeString(returnUrl);
        dest.writeString(merchantVpa);
        dest.writeString(referenceId);
        dest.writeString(amount);
        dest.writeString(txnId);
        dest.writeString(disableIntentSeamlessFailure);
        dest.writeString(combineVerifyAndPayButton);
        dest.writeString(token);
        dest.writeString(vpaRegex);
        dest.writeTypedList(apps);
        dest.writeString(message);
        dest.writeString(result);
        dest.writeInt(status);
        dest.writeParcelable(socketPaymentResponse, flags);
    }
}
