/*
 * Records fatal crashes that pass through SDK code as a JSON report, then hands every crash on to
 * the handler given at construction. uncaughtException walks the throwable's cause chain into
 * ExceptionInfo entries. It scans their frames for modules that match package prefixes from
 * CrashLogUtils and, on a match, gathers the release, per-module versions, a debug UUID from
 * manifest meta-data, and thread, device, OS and app details. It reads the application context and
 * the versions map from CrashLogState, and it also adds to that map. The report becomes a
 * JSONObject that is appended to the array drained from LogCache and written back through the
 * cache's editor before delegation.
 */
package com.payu.crashlogger

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Build
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import androidx.compose.ui.graphics.s
import androidx.compose.ui.node.t0
import com.payu.crashlogger.cache.LogCache
import com.payu.crashlogger.request.App
import com.payu.crashlogger.request.Contexts
import com.payu.crashlogger.request.CrashReport
import com.payu.crashlogger.request.DeviceInfo
import com.payu.crashlogger.request.ExceptionBody
import com.payu.crashlogger.request.ExceptionInfo
import com.payu.crashlogger.request.Os
import com.payu.crashlogger.request.RequestId
import com.payu.crashlogger.request.StackFrame
import com.payu.crashlogger.request.ThreadInfo
import java.sql.Timestamp
import java.text.SimpleDateFormat
import java.util.ArrayDeque
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

/**
 * Handler for fatal crashes on the JVM.
 * Crashes with stack frames from the SDK's packages are stored as events in [LogCache];
 * every crash is then passed on to [defaultHandler].
 * @property defaultHandler handler the crash is delegated to after recording
 */

internal class CrashLogHandler(
    public val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    /**
     * function will be called by system on crash
     * will loop through the exception chain and then check whether a stack frame came from the SDK's packages
     * if so, the crash is stored as an event in the log cache
     */
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // The crashing thread's name goes to the chunked log before any processing, so it is
        // logged even if a later step throws.
        val name = thread.name
        CrashLogUtils.logChunked(name)
        // Becomes true as soon as any frame of any exception in the chain matches an SDK prefix;
        // only then is a report built and stored.
        var isSdkFailure: Boolean = false
        var tempThrowable: Throwable? = throwable

        // Exceptions are buffered outermost first, each cause after the throwable that wraps it.
        val exceptionBuffer = ArrayDeque<ExceptionInfo>()
        // Identity of each visited throwable. add returns false on a repeat, which ends the loop
        // when a cause chain loops back on itself, e.g. A caused by B caused by A.
        val handledSet: MutableSet<Throwable> = hashSetOf()
        while (tempThrowable != null && handledSet.add(tempThrowable)) {
            if (tempThrowable is CrashLogException) {
                // the walk of the cause chain stops at a CrashLogException
                break
            }
            // The id recorded is that of the thread running this handler, and it is the same for
            // every exception in the chain.
            val currentThread = Thread.currentThread()
            val packageInfo = tempThrowable.javaClass.`package`
            var exceptionType: String = tempThrowable.javaClass.name
            val exceptionValue: String? = tempThrowable.message
            val pkg: String? = packageInfo?.name
            if (pkg != null) {
                // Drops the package from the class name, e.g. java.lang.IllegalStateException with
                // package java.lang becomes IllegalStateException; nested names keep their $ part.
                exceptionType = exceptionType.replace("$pkg.", "")
            }
            val stacktrace2 = s(4)
            val elements = tempThrowable.stackTrace
            var stackFrames: MutableList<StackFrame>? = null
            // A throwable with a null or empty trace leaves stackFrames null, so that exception
            // carries no frames and cannot mark the crash as an SDK failure.
            if (elements != null && elements.isNotEmpty()) {
                stackFrames = mutableListOf()
                for (elem: StackTraceElement? in elements) {
                    if (elem != null) {
                        val eachStack = StackFrame()
                        eachStack.function = elem.methodName;
                        // filename and module both receive the fully qualified class name; the SDK
                        // check below matches prefixes against module.
                        eachStack.filename = elem.className
                        // A negative line number means none is available (for example in native
                        // methods), so lineno is left unset rather than storing it.
                        if (elem.lineNumber >= 0) {
                            eachStack.lineno = elem.lineNumber
                        }
                        eachStack.module = elem.className
                        // Every frame is flagged in-app regardless of the package it belongs to.
                        eachStack.inApp = true
                        eachStack.isNative = elem.isNativeMethod
                        stackFrames.add(eachStack)
                    }
                }
            }
            stacktrace2.a = stackFrames
            val exceptionItem = ExceptionInfo()
            exceptionItem.threadId = currentThread.id
            // Store exception
            exceptionItem.stacktrace = stacktrace2
            exceptionItem.type = exceptionType

            if (pkg != null) {
                exceptionItem.module = pkg
            }
            if (exceptionValue != null) {
                exceptionItem.value = exceptionValue
            }

            // Add exception to buffer
            exceptionBuffer.add(exceptionItem)

            // Moves to the cause. The loop ends when the cause is null, already seen, or a
            // CrashLogException.
            tempThrowable = tempThrowable.cause
        }
        // Copies the deque into an indexable list, which is also the list later serialized under
        // exception.values.
        val bufferExceptions = ArrayList(exceptionBuffer)
        val exceptionBody = ExceptionBody(bufferExceptions)
        val crashReport = CrashReport()
        //reading all the exceptions and stack frames and storing module name and version of those from the SDK's packages
        val versions = CrashLogState.versions

        for (i in bufferExceptions.indices) {
            val ex = bufferExceptions.get(i)
            // Reads back the frame list stored for this exception in the loop above; it is null
            // when the throwable had no trace.
            val stack = ex.stacktrace?.a as List<StackFrame>?
            if (stack != null) {
                // On an empty list indices.last is -1, so the guard below skips the frame loop.
                val lastIndex = stack.indices.last
                if (lastIndex >= 0) {
                    for (index in 0..lastIndex) {
                        val currentStackFrame = stack[index]
                        // Prefixes are collected again for each frame, from the application
                        // context held in CrashLogState. A frame counts as SDK code when its class
                        // name contains any prefix.
                        val isSdkFrame = CrashLogUtils.collectPackagePrefixes(CrashLogState.appContext!!).any { prefix ->
                            currentStackFrame.module?.contains(prefix) == true
                        }
                        if (isSdkFrame) {
                            val stackframe = currentStackFrame
                            CrashLogUtils.logChunked(
                                "Module Name ${stackframe.module}"
                            )
                            val classPath = stackframe.module
                            if (classPath != null) {
                                // module package is the first three segments of the class path
                                val parts = classPath.split(".")
                                var modulePrefix = ""
                                // Takes the first three dot segments, e.g.
                                // com.example.sdk.core.Foo gives com.example.sdk. A class path
                                // with three or fewer segments, e.g. a.B, leaves the prefix empty.
                                if (parts.size > 2) {
                                    for (x in 0..2) {
                                        modulePrefix = modulePrefix + parts[x]
                                        if (x != 2) {
                                            modulePrefix = modulePrefix + ".";
                                        }
                                    }
                                }
                                stackframe.modulePackage = modulePrefix
                            }
                            if (crashReport.release!!.isEmpty()) {
                                crashReport.sourceSdk = stackframe.modulePackage
                                crashReport.release =
                                    "${stackframe.modulePackage}@${CrashLogUtils.readVersionName("${stackframe.modulePackage}.BuildConfig")}"
                            }

                            //here after getting the module name the version of that module
                            // is placed into versions data structure
                            stackframe.modulePackage?.let {
                                // A module package already present in the map is not read again. A
                                // version that comes back empty is never stored.
                                if (!versions!!.containsKey(it)) {
                                    val versionName = CrashLogUtils.readVersionName("${stackframe.modulePackage}.BuildConfig")
                                    CrashLogUtils.logChunked("package ${stackframe.modulePackage}${versionName}")
                                    if (!TextUtils.isEmpty(versionName))
                                        versions.put(stackframe.modulePackage!!, versionName.toString());
                                }
                            }
                            // The debug UUID is looked up once, for the first SDK frame's module
                            // package.
                            if (crashReport.debugUuid == null) {
                                var repoEndpoint: String?
                                val pkg = stackframe.modulePackage
                                val ctx = CrashLogState.appContext
                                try {
                                    val info = ctx?.let {
                                        ctx.packageManager?.getApplicationInfo(
                                            ctx.packageName,
                                            PackageManager.GET_META_DATA
                                        )
                                    }
                                    // The meta-data key is a fixed prefix plus the module package.
                                    // A missing key yields the empty default, and a null context
                                    // or application info leaves the value null.
                                    repoEndpoint = info?.metaData?.getString(
                                        "io.sentry.uuid." + pkg,
                                        ""
                                    )
                                } catch (e: PackageManager.NameNotFoundException) {
                                    CrashLogUtils.logChunked(e.message.toString())
                                    // A lookup failure records an empty UUID, so later SDK frames
                                    // do not retry.
                                    repoEndpoint = ""
                                } catch (e: Exception) {
                                    CrashLogUtils.logChunked(CrashLogUtils::class.java.getCanonicalName() + "Exception " + e.message)
                                    repoEndpoint = ""
                                }
                                crashReport.debugUuid = repoEndpoint
                            }
                            isSdkFailure = true
                        }
                    }
                }
            }
        }
        // Crashes without any SDK frame skip everything below and go straight to the default
        // handler.
        if (isSdkFailure) {
            var threadInfo: ThreadInfo
            var allStackeFrames: MutableMap<Thread, Array<StackTraceElement>>
            var sdf: SimpleDateFormat
            val tempDate: Timestamp
            val timeStampRaw: Long
            val timeStampFormatted: String
            // The pattern gives second precision with a numeric zone offset such as +0530,
            // formatted in the device's default time zone.
            sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
            timeStampRaw = System.currentTimeMillis()
            tempDate = Timestamp(timeStampRaw);
            timeStampFormatted = sdf.format(tempDate);
            val user = androidx.compose.runtime.collection.e()

            @SuppressLint("HardwareIds") var android_id: String? =
                Settings.Secure.getString(CrashLogState.appContext?.contentResolver, "android_id")
            // An empty ID, or one equal case-insensitively to the single fixed value compared
            // here, is reported as null.
            if (!android_id.isNullOrEmpty()) {
                if (android_id.lowercase()
                        .contentEquals("9774d56d682e549c")
                ) {
                    android_id = null
                }
            } else {
                android_id = null
            }
            user.a = android_id
            val threads = com.airbnb.lottie.model.animatable.e()
            // A snapshot of every live thread's stack, used only for thread metadata; the stacks
            // themselves are not serialized.
            allStackeFrames = Thread.getAllStackTraces()
            val currentThread = Thread.currentThread()
            var threadBuffer: ArrayList<ThreadInfo>? = null
            // When the snapshot is empty, threadBuffer stays null.
            if (allStackeFrames.isNotEmpty()) {
                threadBuffer = ArrayList<ThreadInfo>()
                // The thread running this handler is added if missing, so the crashed flag can be
                // set on one entry.
                if (!allStackeFrames.containsKey(currentThread)) {
                    allStackeFrames.put(currentThread, currentThread.stackTrace)
                }
                for (entry in allStackeFrames.entries) {
                    val key = entry.key

                    threadInfo = ThreadInfo()
                    threadInfo.name = key.name
                    threadInfo.priority = key.priority
                    threadInfo.id = key.id
                    threadInfo.daemon = key.isDaemon
                    threadInfo.state = key.state.name
                    // crashed marks the thread running this handler; current marks the main
                    // looper's thread, compared by id.
                    threadInfo.crashed = key == currentThread
                    threadInfo.current = Looper.getMainLooper().thread.id == key.id
                    threadBuffer.add(threadInfo)

                }
            }
            threads.a = threadBuffer
            val os = Os(
                Build.FINGERPRINT,
                System.getProperty("os.version")!!,
                Build.VERSION.SDK_INT.toString()
            )
            val context = CrashLogState.appContext!!
            val arch = System.getProperty("os.arch")
            val archs: MutableList<String> = ArrayList<String>()
            archs.add(arch!!)
            val device = DeviceInfo()
            // Boot time is wall-clock time minus time since boot, in milliseconds, e.g. 1,000,000
            // − 400,000 = 600,000.
            device.bootTime = (System.currentTimeMillis() - SystemClock.elapsedRealtime()).toString()
            device.brand = Build.BRAND
            // Registering a null receiver for this sticky broadcast returns the last battery
            // intent without subscribing to updates.
            val intent: Intent? =
                context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            // A missing plug extra gives -1, which matches none of the three plug types, so
            // charging is false.
            val chargePlug = intent!!.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1)
            device.charging = chargePlug == BatteryManager.BATTERY_PLUGGED_AC ||
                    chargePlug == BatteryManager.BATTERY_PLUGGED_USB ||
                    chargePlug == BatteryManager.BATTERY_PLUGGED_WIRELESS
            val cm = context.getSystemService("connectivity") as ConnectivityManager
            // Stays empty when there are no capabilities or none of the three transports matches.
            // Cellular is checked first, so a network with both cellular and wifi reports mobile.
            var type: String? = ""
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val n = cm.activeNetwork
                val nc = cm.getNetworkCapabilities(n)
                if (nc != null) {
                    if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        type = "mobile"
                    } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        type = "wifi"
                    } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                        type = "ethernet"
                    }
                }
            } else {
                // the connection type is not reported on older versions
                val ni = cm.activeNetworkInfo
                ni?.type
            }
            device.connectionType = type
            var memInfo: ActivityManager.MemoryInfo? =
                null
            // Any failure while reading memory info leaves memInfo null, and the three memory
            // fields on the device are then left unset.
            try {
                val actManager =
                    context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                memInfo = ActivityManager.MemoryInfo()
                if (actManager != null) {
                    actManager.getMemoryInfo(memInfo)
                } else {
                    memInfo = null
                }
            } catch (ignore: Throwable) {
                memInfo = null
            }
            if (memInfo != null) {
                device.memorySize = memInfo.totalMem
                device.freeMemory = memInfo.availMem
                device.lowMemory = memInfo.lowMemory
            }
            // Read again for the device ID with the same empty and fixed-value rules as the user
            // ID above.
            var deviceResponse: String? = Settings.Secure.getString(
                context.contentResolver,
                "android_id"
            )
            if (!deviceResponse.isNullOrEmpty()) {
                if (deviceResponse.lowercase()
                        .contentEquals("9774d56d682e549c")
                ) {
                    deviceResponse = null
                }
            } else {
                deviceResponse = null
            }
            device.id = deviceResponse
            device.language = Locale.getDefault().displayLanguage
            device.manufacturer = Build.MANUFACTURER
            device.model = Build.MODEL
            device.modelId = Build.ID
            // The global device_name setting may be absent, in which case the name is null.
            device.name = Settings.Global.getString(context.contentResolver, "device_name")

            val context2 = CrashLogState.appContext!!
            var packageVersionCode: Int = 0
            var packageVersionName: String = "0.0"
            // If the package lookup fails, the defaults of version code 0 and version name 0.0 are
            // reported.
            try {
                val pInfo = context2.getPackageManager().getPackageInfo(context2.packageName, 0)
                packageVersionName = pInfo.versionName!!
                packageVersionCode = pInfo.versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            val app = App(packageVersionCode.toString(), context2.packageName!!, packageVersionName)
            val contexts = Contexts(app, device, os)
            crashReport.exception = exceptionBody
            crashReport.contexts = contexts
            val merchantPackageInfo = com.airbnb.lottie.animation.content.b(1)
            merchantPackageInfo.b = versions
            crashReport.tags = merchantPackageInfo
            crashReport.threads = threads
            crashReport.timestamp = timeStampFormatted
            crashReport.user = user
            CrashLogUtils.logChunked("Release final " + crashReport.release)
            crashReport.eventId = RequestId(0).toString()
            crashReport.platform = "java"
            crashReport.level = "fatal"
            var t = t0(3)
            try {
                t.b = "1.1.4"
                t.a = "com.payu.crashlogger"
            } catch (e: Exception) {
                e.printStackTrace()
            }
            crashReport.sdk = t

            // The JSON below mirrors the report field by field. With org.json, putting a null
            // value removes the key, so absent values are left out rather than written as null.
            val jsonObjRoot = JSONObject()
            val jsonUser = JSONObject()
            val jsonContext = JSONObject()
            val jsonApp = JSONObject()
            val jsonOs = JSONObject()
            val jsonDevice = JSONObject()
            val jsonThreads = JSONObject()
            val jsonReport = JSONObject();
            val jsonSdk = JSONObject();
            val jsonDebuggingMetaData = JSONObject();

            val deviceInfo = crashReport.contexts?.device;
            val osInfo = crashReport.contexts?.os;
            // With org.json a null value here removes the key, so battery_level never appears in
            // the output.
            jsonDevice.put("battery_level", null);
            jsonDevice.put("boot_time", deviceInfo?.bootTime)
            jsonDevice.put("brand", deviceInfo?.brand);
            jsonDevice.put("charging", deviceInfo?.charging);
            jsonDevice.put("connection_type", deviceInfo?.connectionType);
            jsonDevice.put("free_memory", deviceInfo?.freeMemory);
            jsonDevice.put("id", deviceInfo?.id);
            jsonDevice.put("language", deviceInfo?.language);
            jsonDevice.put("low_memory", deviceInfo?.lowMemory);
            jsonDevice.put("manufacturer", deviceInfo?.manufacturer);
            jsonDevice.put("memory_size", deviceInfo?.memorySize);
            jsonDevice.put("model", deviceInfo?.model);
            jsonDevice.put("model_id", deviceInfo?.modelId);
            jsonDevice.put("name", deviceInfo?.name);

            val appInfo = crashReport.contexts?.app;
            jsonApp.put("app_build", appInfo?.appBuild);
            jsonApp.put("app_identifier", appInfo?.appIdentifier);
            jsonApp.put("app_version", appInfo?.appVersion);
            jsonOs.put("build", osInfo?.build);
            jsonOs.put("kernel_version", osInfo?.kernelVersion);
            jsonOs.put("name", osInfo?.name);
            jsonOs.put("version", osInfo?.version);
            jsonContext.put("app", jsonApp);
            jsonContext.put("device", jsonDevice);
            jsonContext.put("os", jsonOs);
            // The user object carries only the device ID computed earlier, or nothing when that ID
            // was nulled.
            jsonUser.put("id", crashReport.user?.a as String?);

            jsonObjRoot.put("event_id", crashReport.eventId);
            jsonObjRoot.put("timestamp", crashReport.timestamp);
            jsonObjRoot.put("release", crashReport.release);
            jsonObjRoot.put("level", crashReport.level);
            jsonObjRoot.put("platform", crashReport.platform);
            jsonSdk.put("version", crashReport.sdk?.b as String?);
            jsonSdk.put("name", crashReport.sdk?.a as String?);
            jsonObjRoot.put("sdk", jsonSdk);
            jsonObjRoot.put("user", jsonUser);

            jsonObjRoot.put("contexts", jsonContext);
            // Tags start as a copy of the module-to-version map collected above, then gain the
            // source and merchant entries.
            val jsonObjTags = JSONObject((crashReport.tags?.b as HashMap<*, *>?)!!);
            jsonObjTags.put("source.sdk", crashReport.sourceSdk);

            // source.sdk.version reuses the full release string, package@version, rather than the
            // bare version.
            jsonObjTags.put("source.sdk.version", crashReport.release);
            val merchPack = crashReport.contexts?.app?.appIdentifier;
            val merchVer = crashReport.contexts?.app?.appVersion;
            jsonObjTags.put("merchant.package", merchPack);
            jsonObjTags.put("merchant.package.version", "$merchPack@$merchVer");
            jsonObjRoot.put("tags", jsonObjTags);

            val threadCrashArray = JSONArray();
            // Threads are written in the order of the snapshot map's iteration.
            val threadList = crashReport.threads?.a!!;
            for (i in threadList.indices) {
                var jsonObjCrashedThread = JSONObject();
                jsonObjCrashedThread.put("crashed", (threadList.get(i) as ThreadInfo).crashed);
                jsonObjCrashedThread.put("current", (threadList.get(i) as ThreadInfo).current)
                jsonObjCrashedThread.put("daemon", (threadList.get(i) as ThreadInfo).daemon)
                jsonObjCrashedThread.put("id", (threadList.get(i) as ThreadInfo).id)
                jsonObjCrashedThread.put("name", (threadList.get(i) as ThreadInfo).name)
                jsonObjCrashedThread.put("priority", (threadList.get(i) as ThreadInfo).priority)
                jsonObjCrashedThread.put("state", (threadList.get(i) as ThreadInfo).state);
                threadCrashArray.put(jsonObjCrashedThread);
            }
            jsonThreads.put("values", threadCrashArray);
            jsonObjRoot.put("threads", jsonThreads);

            val exceptionCrashArray = JSONArray();
            // Exceptions are written in chain order, with the thrown exception first and its
            // causes after it.
            val exceptionList = crashReport.exception?.exceptions!!;
            for (i in exceptionList.indices) {
                var jsonObjCrashedException = JSONObject();
                jsonObjCrashedException.put("module", exceptionList.get(i).module);
                jsonObjCrashedException.put("value", exceptionList.get(i).value)
                jsonObjCrashedException.put("thread_id", exceptionList.get(i).threadId)
                jsonObjCrashedException.put("type", exceptionList.get(i).type)
                val jsonObjCrashedExceptionStack = JSONObject();
                val frameCrashArray = JSONArray();
                // frames are written in reverse order of the stack trace
                for (stack in (exceptionList.get(i).stacktrace?.a as List<StackFrame>?).orEmpty().asReversed()) {
                    var jsonObjCrashedExceptionStacik = JSONObject();
                    jsonObjCrashedExceptionStacik.put("native", stack!!.isNative);
                    jsonObjCrashedExceptionStacik.put("filename", stack!!.filename);
                    jsonObjCrashedExceptionStacik.put("function", stack!!.function);
                    jsonObjCrashedExceptionStacik.put("in_app", stack!!.inApp)
                    jsonObjCrashedExceptionStacik.put("lineno", stack!!.lineno)
                    jsonObjCrashedExceptionStacik.put("module", stack!!.module)
                    frameCrashArray.put(jsonObjCrashedExceptionStacik);
                }
                jsonObjCrashedExceptionStack.put("frames", frameCrashArray);
                jsonObjCrashedException.put("stacktrace", jsonObjCrashedExceptionStack)
                exceptionCrashArray.put(jsonObjCrashedException);
            }
            jsonReport.put("values", exceptionCrashArray);
            jsonObjRoot.put("exception", jsonReport);

            val debugMetaCrashArray = JSONArray();
            val jsonObjDebugMeta = JSONObject();
            jsonObjDebugMeta.put("type", "proguard");
            // A single debug image entry of type proguard carries the UUID found above; it is null
            // or empty when the lookup found nothing.
            jsonObjDebugMeta.put("uuid", crashReport.debugUuid);

            debugMetaCrashArray.put(jsonObjDebugMeta);
            jsonDebuggingMetaData.put("images", debugMetaCrashArray);
            jsonObjRoot.put("debug_meta", jsonDebuggingMetaData);
            val logCache = LogCache.getInstance(CrashLogState.appContext!!)
            // Reports already cached are drained into an array, and this report is appended at the
            // end.
            val cachedArray = logCache.drainLogs()
            cachedArray.put(jsonObjRoot)
            CrashLogUtils.logChunked("SharedPreference After saving JSON Array " + cachedArray.length())
            val logCacheNew = LogCache.getInstance(CrashLogState.appContext!!)
            // The write is made while holding a lock on the cache instance, and the whole array
            // replaces the stored value under one key.
            synchronized(logCacheNew) {
                val jsonString = cachedArray.toString()
                val editor = logCacheNew.editor
                editor?.putString("KEY_PAYU_LOGS", jsonString)
                // commit writes synchronously, so the array is persisted before the default
                // handler runs.
                editor?.commit()
            }
        }
        //delegate the failure to default handler
        defaultHandler?.uncaughtException(thread, throwable)
    }
}
