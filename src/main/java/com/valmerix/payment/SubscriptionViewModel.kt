/*
 * Holds the state and network calls of the subscription and plan purchase screens. Screen fields
 * are kept as plain properties, and each server answer is published through its own LiveData for
 * fragments and activities to observe. Each fetch method launches a coroutine in viewModelScope,
 * calls MainRepository (or RestClient for coupons) and writes the result to one LiveData: calls on
 * the main dispatcher set value, while those on Dispatchers.IO use postValue. Several members are
 * aliases of one store, such as txnId for transactionId, coupon and paymentData for
 * paymentDataLiveData, and bundleFaqs for faqsLive. defaultPreferences must be assigned before
 * getSubscriptionDetail's answer arrives.
 */
package com.valmerix.payment

import android.content.SharedPreferences
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer

import com.valmerix.datamodels.BundleDetails
import com.valmerix.datamodels.Course
import com.valmerix.datamodels.FaqListResponse
import com.valmerix.datamodels.PackageItem
import com.valmerix.datamodels.PackageListResponse
import com.valmerix.datamodels.PaymentUpdateResponse
import com.valmerix.datamodels.SubscriptionPaymentData
import com.valmerix.datamodels.UserProfile
import com.valmerix.datamodels.ViewMorePlansModel
import com.valmerix.datamodels.payment.PayuTransactionData
import com.valmerix.payment.datamodels.StripePaymentResult
import com.valmerix.remote.repository.MainRepository
import com.valmerix.retrofit2.CommonParams
import com.valmerix.retrofit2.CommonResponse

import java.net.HttpURLConnection
import java.net.SocketException
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.Response

class SubscriptionViewModel(private val repository: MainRepository) : ViewModel() {
    companion object {
        /** Builds the view model over the app's API (as LearnViewModel.Factory does). */
        val Factory: androidx.lifecycle.ViewModelProvider.Factory = androidx.lifecycle.viewmodel.viewModelFactory {
            initializer {
                // The repository wraps a RetrofitApiService created from RestClient.getRetrofit()
                // each time the factory builds a view model.
                SubscriptionViewModel(MainRepository(com.valmerix.retrofit2.RestClient.getRetrofit().create(com.valmerix.remote.api.RetrofitApiService::class.java)))
            }
        }
    }

    val loadingLive = MutableLiveData<Boolean>()
    val stripePaymentLive = MutableLiveData<Response<CommonResponse>>()
    /** The server's answer to the payment-details update (UpdateBackendForPaymentDetails); screens log non-200 answers. */
    @JvmField
    val updateBackendResponse = MutableLiveData<Response<*>>()
    val pendingItems = ArrayList<Any>()
    val courses = ArrayList<Course>()
    val subscriptionStatusLive = MutableLiveData<Boolean>()
    var selectedPlanIndex = -1
    val selectedIndexLive = MutableLiveData<Int>()
    /** The coupon code applied to the plans ("" when none); the gift plan screen's coupon list and its remove action set it. */
    val couponCode = MutableLiveData<String>("")
    /** The invite (referral) code the plans were opened with. */
    val inviteCode = MutableLiveData<String>()
    /** The discount of the applied coupon. */
    var couponDiscount = 0.0
    /** The plan the user picked. */
    var selectedPlan: ViewMorePlansModel.Plan? = null
    /** The receiver of a gifted plan. */
    var giftName: String? = null
    var giftEmail: String? = null
    var giftPhone: String? = null
    val successLive = MutableLiveData<PaymentUpdateResponse?>()
    var userProfile: UserProfile? = null
    var paymentMethod: String = ""
    /**
     * Renames the property's generated getter, so on the JVM it does not clash with the explicit
     * getDefaultPreferences function below; Java callers see the property as
     * defaultPreferencesField().
     */
    @get:JvmName("defaultPreferencesField")
    lateinit var defaultPreferences: SharedPreferences
    fun getDefaultPreferences(): SharedPreferences = defaultPreferences
    var orderId: String = ""
    var courseId: String? = null
    var bundleId: Int = 0
    var categoryId: String? = "0"
    var categoryName: String = ""
    var isEnabled: Boolean = true
    var finalAmount: Double = 0.0
    var totalAmount: Double = 0.0
    var purchasedType = -1
    var currencyType: String = ""
    var isSubscribed = false
    var referralCode: String? = null
    var planId: String? = null
    var isBundlePurchase = false
    var isPaymentSuccessful:Boolean?=false
    val messageLive = MutableLiveData<String>()
    val faqsLive = MutableLiveData<ArrayList<SubscriptionPaymentData.BundleFAQ>>()
    val infoLive = MutableLiveData<String>()
    val transactionIdLive = MutableLiveData<String>()

    /**
     * detailRetryCount counts every call made on this view model, retries included, not each
     * request on its own. For example, a first call raises it to 1, a failure retries with 2,
     * another failure retries with 3, and a third failure stops because 3 < 3 is false.
     */
    fun fetchSubscriptionDetail(params: HashMap<String, String>) {
        Log.e("eeeeeeeeee", "_____-getSubscriptionDetail___launched")
        detailRetryCount++
        viewModelScope.launch {
            // On failure the request is retried, at most three attempts in total
            try {
                val response = repository.getSusbscriptionDetails(params)
                subscriptionDetailLive.value = response
            } catch (e: SocketException) {
                e.printStackTrace()
                // Both catch branches retry the same way: the retry calls this method again, which
                // starts a new coroutine with the same params rather than looping inside this one.
                if (detailRetryCount < 3) {
                    fetchSubscriptionDetail(params)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
                if (detailRetryCount < 3) {
                    fetchSubscriptionDetail(params)
                }
            }
        }
    }

    private val packagesLive = MutableLiveData<ArrayList<PackageItem>?>()
    private val subscriptionResponseLive = MutableLiveData<Response<SubscriptionPaymentData>?>()
    private var detailRetryCount: Int = 0
    private val subscriptionDetailLive = MutableLiveData<Response<SubscriptionPaymentData>?>()
    val subscriptionDataLive = MutableLiveData<SubscriptionPaymentData?>()
    val bundleLive = MutableLiveData<BundleDetails?>()
    val payuTxnLive = MutableLiveData<Response<PayuTransactionData>?>()
    val payuBizUpdateLive = MutableLiveData<Response<PaymentUpdateResponse>>()
    val paymentStatusLive = MutableLiveData<Response<PaymentUpdateResponse>>()
    val plansResponseLive = MutableLiveData<Response<ViewMorePlansModel>?>()
    val plansLive = MutableLiveData<List<ViewMorePlansModel.Plan>>()
    val genericResponseLive = MutableLiveData<Response<PackageListResponse>>()
    val faqResponseLive = MutableLiveData<Response<FaqListResponse>>()

    val errorLive = MutableLiveData<String>()
    val stripeResultLive = MutableLiveData<Response<StripePaymentResult>>()
    fun getSubscriptionData(): SubscriptionPaymentData? = subscriptionDataLive.value
    fun getSubscriptionDetailBody(): SubscriptionPaymentData? =
        subscriptionResponseLive.value?.body()

    /** The plans on offer (the same list as getPlansList). */
    fun getSubscriptionPlans(): List<ViewMorePlansModel.Plan> = getPlansList()

    /** Reloads the plans screen's details (GetSubscriptionDetails) for the given params, e.g. with a coupon. */
    fun loadPaymentDetails(params: Map<String, String>) = getSubscriptionDetail(HashMap(params))

    /** Reloads the details without the coupon (the params carry an empty couponCode). */
    fun removeCoupon(params: Map<String, String>) = getSubscriptionDetail(HashMap(params))

    /**
     * orEmpty turns a list that is not yet loaded, or a null list, into an empty list, so callers
     * never get null.
     */
    fun getPlansList(): List<ViewMorePlansModel.Plan> {
        return plansLive.value.orEmpty()

    }

    fun fetchSubscriptionPlans(params: java.util.HashMap<String, String>) {
        Log.e("eeeeeeeeee", "_____-getSubscriptionPlans___launched")
        viewModelScope.launch {
            val response = repository.getSusbscriptionPlans(params)
            // The raw response is kept so observers can read its code. When the body is null,
            // plansLive gets null and getPlansList then answers an empty list.
            plansResponseLive.value = response
            val plansModel = response.body()
            plansLive.value = plansModel?.getPlans()
        }
    }

    /** The payment result the retry screen (PaymentCardsActivity) hands on; it posts null once the result is handled. */
    val paymentResultLiveData = MutableLiveData<Any?>()

    /** Starts a PayU transaction with params the caller built (PaymentCardsActivity's retry); answers on payuTxnLive. */
    fun initiatePayment(map: Map<String, String?>) {
        // This runs on the IO dispatcher, so both LiveData updates use postValue, which delivers
        // on the main thread later. loadingLive is only ever set true in this class, so an
        // observer must clear it.
        viewModelScope.launch(Dispatchers.IO) {
            loadingLive.postValue(true)
            payuTxnLive.postValue(repository.getPayUBizHash(map))
        }
    }

    fun initiatePayment() {
        // Sends the screen's current field values. Each put takes the value first and its key
        // second, so unset fields go out as their defaults, for example purchasedType -1, bundleId
        // 0 and categoryId "0".
        val builder = CommonParams.Builder()
        builder.put(userProfile?.getToken(), "token")
        builder.put("YOUR_API_KEY", "apiKey")
        builder.put(courseId, "CourseId")
        builder.put("", "contentType")
        builder.put("", "ContentId")
        builder.put(categoryId, "CatId")
        builder.put(categoryName, "CatName")
        builder.put(purchasedType, "PurchasedType")
        builder.put(referralCode, "ReferralCode")
        builder.put(currencyType, "currencyType")
        // With no userProfile this gives "+null", since Kotlin string concatenation turns a null
        // into the text null.
        builder.put("+" + userProfile?.getCountryCode(), "counteryCode")
        builder.put(bundleId, "bundleid")
        val commonParams: CommonParams = CommonParams(builder)
        val map = commonParams.getMap()

        // The field values were read when put was called, before this coroutine starts, so later
        // reassignments of those fields do not reach this request.
        viewModelScope.launch(Dispatchers.IO) {
            loadingLive.postValue(true)
            val response =
                repository.getPayUBizHash(map)
            payuTxnLive.postValue(response)

        }
        Objects.toString(commonParams.getMap())
    }


    /**
     * Failures are only printed and leave payuBizUpdateLive unchanged, so observers get nothing
     * for a failed call.
     */
    fun updatePayuBizDetail(params: HashMap<String, String>) {
        Log.e("dddd", "  updatePayuBizDetail  __apicall" + params)
        viewModelScope.launch {
            try {
                val response =
                    repository.subscriptionPayUBizBackground(params)
                payuBizUpdateLive.value = response
            } catch (e: SocketException) {
                e.printStackTrace()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    /**
     * userProfile and transactionId (which can also be set through txnId) must be set before this
     * call, since both are read when the params are built. The answer goes to stripePaymentLive,
     * not stripeResultLive.
     */
    fun completePaymentWithStripe() {
        viewModelScope.launch {
            val builder = CommonParams.Builder()
            builder.put(userProfile?.getToken(), "token")
            builder.put("YOUR_API_KEY", "apiKey")
            builder.put(transactionId, "transactionId")

            stripeResultLive.value?.body()
            val commonParams: CommonParams = CommonParams(builder)
            val response = repository.completeStripePayment(commonParams.getMap())
            stripePaymentLive.postValue(response)
        }
    }

    /**
     * Only an HTTP 200 answer updates faqsLive (also reached as bundleFaqs and bundleFaqList). Any
     * other code leaves the previous list in place, while a 200 with no body sets null.
     */
    fun getFaqsForBundleId(params: HashMap<String, String>) {
        viewModelScope.launch {
            val response = repository.getFaqsForBundleId(params)
            if (response.code() == HttpURLConnection.HTTP_OK) {
                faqsLive.value = response.body()?.getFaqs()
            }
        }
    }

    fun getPackagesForPArtner(params: HashMap<String, String>) {
        viewModelScope.launch {
            val response = repository.getPackageForPArtner(params)
            // Posts only a non-null package list, so a failed or empty answer keeps whatever
            // packagesLive already held.
            if (response?.body()?.getPackages() != null) {
                packagesLive.postValue(response?.body()?.getPackages()!!)
            }
            Log.e("ggg", "  getPackagesForPArtner  __" + response)
        }
    }

    /**
     * Written directly or through the txnId alias; completePaymentWithStripe sends it under the
     * key transactionId.
     */
    var transactionId: String? = null

    // The plans screen's state (PlansPurchaseFragment), filled from the start extras and the answers.
    var catId: String? = "0"
    var catName: String = ""
    var planAmount: String? = null
    var planTitle: String? = null
    /** The payment details of the screen (set once GetSubscriptionDetails has answered). */
    val coupon: SubscriptionPaymentData?
        get() = paymentData
    /** The payment's transaction id, as the plans screen's result handlers name it: the same value as transactionId. */
    var txnId: String?
        get() = transactionId
        set(value) { transactionId = value }
    var isCoursePack = false
    var courseSlug: String? = null
    var categoryIdAna: String? = null
    var activeSubscription: com.valmerix.datamodels.SubscriptionResponse? = null
    val courseCategories = ArrayList<ViewMorePlansModel.Filterforcourse>()
    val courseList = ArrayList<Course>()
    val couponList = MutableLiveData<ArrayList<com.valmerix.datamodels.AvailableCoupon>>()
    /** getAvailableCouponsDetails: the coupons the plans screen's "I have a question" list (showPlanDialog) shows. */
    fun getAvailableCoupons(params: Map<String, String>) {
        // Calls RestClient directly rather than the repository and blocks on execute, which is why
        // it runs on the IO dispatcher and posts its result. Any failure is printed, and
        // couponList keeps its last value.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                couponList.postValue(com.valmerix.retrofit2.RestClient.getInstance().getAvailableCoupons(params).execute().body())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Both this and bundleFaqList return faqsLive itself, so an observer of any of the three names
     * sees the same updates.
     */
    val bundleFaqs: MutableLiveData<ArrayList<SubscriptionPaymentData.BundleFAQ>>
        get() = faqsLive
    val bundleFaqList: MutableLiveData<ArrayList<SubscriptionPaymentData.BundleFAQ>>
        get() = faqsLive
    val paymentDataLiveData = MutableLiveData<SubscriptionPaymentData?>()
    val purchaseLiveData = MutableLiveData<PaymentUpdateResponse?>()
    val plansLiveData = MutableLiveData<ViewMorePlansModel?>()
    /**
     * Renamed for the same JVM clash as defaultPreferences: the property's getter would share its
     * signature with getPaymentData below.
     */
    @get:JvmName("paymentDataValue")
    val paymentData: SubscriptionPaymentData? get() = paymentDataLiveData.value
    fun paymentData(): SubscriptionPaymentData? = paymentDataLiveData.value
    fun getPaymentData(): SubscriptionPaymentData? = paymentDataLiveData.value

    /** GetSubscriptionDetails: the plans screen's details, posted to paymentDataLiveData (cached for the same request). */
    fun getSubscriptionDetail(params: HashMap<String, String>) {
        viewModelScope.launch {
            try {
                val response = repository.getSusbscriptionDetails(params)
                val body = response.body()
                // The body is saved as Gson JSON under subscription_cached_data before it is
                // published. If defaultPreferences was never assigned, reading it throws, the
                // catch below takes the exception, and paymentDataLiveData is not updated. A null
                // body skips the save but still sets paymentDataLiveData to null.
                if (body != null) defaultPreferences.edit().putString("subscription_cached_data", com.google.gson.Gson().toJson(body)).apply()
                paymentDataLiveData.value = body
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * Posts to the same payuTxnLive as both initiatePayment overloads, so one observer handles all
     * three kinds of answer. Unlike those overloads, this method does not set loadingLive.
     */
    fun getPayuBizTxnIdVm(params: HashMap<String, String>) {
        viewModelScope.launch {
            Log.e("ggg", "  getPayuBizTxnIdVm  __apicall___called")
            val response = repository.getPayUBizTransactiondata(params)
            Log.e("ggg", "  getPayuBizTxnIdVm  __apicall" + response.body())
            payuTxnLive.postValue(response)
        }
    }

}
