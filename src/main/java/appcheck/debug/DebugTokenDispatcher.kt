/*
 * Routes Google Play services task callbacks, Firebase component factory calls and
 * deferred-provider events to the behaviour picked by the integer kind, casting target and payload
 * to whatever types that behaviour expects. onComplete switches on kind and forwards the finished
 * task, with a callback, to a TaskCompletionHelper or TaskGroupHelper; kind 1 instead consumes an
 * Intent, and unmatched kinds wrap a parsed settings request. create builds a ComponentInfo from
 * the Context for kind 3 and otherwise runs a wrapped component factory inside a trace section.
 * onFailure, then and handle ignore kind, and a kind paired with the wrong objects fails with a
 * ClassCastException at the first cast.
 */
package appcheck.debug

import service.IntentConsumer
import service.TokenRegistry
import parsing.ResponseParser
import platform.ComponentInfo
import settings.SettingsRequest
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Component
import completion.CompletionCallback
import completion.TaskCompletionHelper
import results.ResultWrapper
import taskgroup.ResultCallback
import taskgroup.TaskGroupHelper
import appinfo.AppInfoSource
import errors.ErrorMapper
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Trace
import android.util.Log
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseCommonRegistrar

/**
 * Multi-purpose dispatcher. The [kind] discriminator selects which callback behaviour runs;
 * [target] and [payload] hold the objects that behaviour works on.
 */
class DebugTokenDispatcher(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : OnFailureListener,
    OnCompleteListener<Any?>,
    Continuation<Any?, Any?>,
    ComponentFactory<Any?>,
    Deferred.DeferredHandler<Any?> {

    /**
     * Takes payload first, then reorders the arguments into the primary constructor's (kind,
     * target, payload) order, so both constructors fill the same three fields.
     */
    constructor(payload: String, kind: Int, target: Any?) : this(kind, target, payload)

    /**
     * Does not read kind; target must be a DebugTokenProvider and payload the debug token string.
     * It only logs a warning and does not rethrow, so the exception stops here.
     */
    override fun onFailure(e: Exception) {
        val provider = target as DebugTokenProvider
        val debugToken = payload as String
        val consoleUrl = provider.consoleUrl()
        // When the provider returns no console URL, nothing is logged at all.
        if (consoleUrl != null) {
            Log.w(
                "B2.f",
                "Failed to exchange debug token ($debugToken). If you haven't registered it, you can do so in the Firebase Console: $consoleUrl",
            )
        }
    }

    /**
     * Kinds 5 to 14 go to a TaskCompletionHelper and 16 to 28 to a TaskGroupHelper. Any kind
     * without a branch, for example 0, 2 or 15, falls through to the settings-request path at the
     * end.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            // Kind 1 ignores the task's outcome and just passes the Intent payload to the
            // consumer.
            1 -> {
                (target as IntentConsumer).consume(payload as Intent)
            }
            5 -> {
                val helper = target as TaskCompletionHelper
                val callback = payload as CompletionCallback
                helper.completeTask(task, callback)
            }
            6 -> {
                val helper = target as TaskCompletionHelper
                val callback = payload as CompletionCallback
                helper.completeTask(task, callback)
            }
            // Kinds 7 and 10 call finishTask; the other kinds from 5 to 14 call completeTask with
            // the same two arguments.
            7 -> {
                val helper = target as TaskCompletionHelper
                val callback = payload as CompletionCallback
                helper.finishTask(task, callback)
            }
            8 -> {
                val helper = target as TaskCompletionHelper
                val callback = payload as CompletionCallback
                helper.completeTask(task, callback)
            }
            9 -> {
                val helper = target as TaskCompletionHelper
                val callback = payload as CompletionCallback
                helper.completeTask(task, callback)
            }
            10 -> {
                val helper = target as TaskCompletionHelper
                val callback = payload as CompletionCallback
                helper.finishTask(task, callback)
            }
            11 -> {
                val helper = target as TaskCompletionHelper
                val callback = payload as CompletionCallback
                helper.completeTask(task, callback)
            }
            12 -> {
                val helper = target as TaskCompletionHelper
                val callback = payload as CompletionCallback
                helper.completeTask(task, callback)
            }
            13 -> {
                val helper = target as TaskCompletionHelper
                val callback = payload as CompletionCallback
                helper.completeTask(task, callback)
            }
            14 -> {
                val helper = target as TaskCompletionHelper
                val callback = payload as CompletionCallback
                helper.completeTask(task, callback)
            }
            // Payload is a ResultCallback for kinds 16, 17, 19, 23, 24 and 28, and a
            // CompletionCallback for 18, 20 to 22, 25 to 27. The helper method used in each branch
            // must accept that callback type.
            16 -> {
                val helper = target as TaskGroupHelper
                val callback = payload as ResultCallback
                helper.forwardResult(task, callback)
            }
            17 -> {
                val helper = target as TaskGroupHelper
                val callback = payload as ResultCallback
                helper.deliverResult(task, callback)
            }
            18 -> {
                val helper = target as TaskGroupHelper
                val callback = payload as CompletionCallback
                helper.deliverCompletion(task, callback)
            }
            19 -> {
                val helper = target as TaskGroupHelper
                val callback = payload as ResultCallback
                helper.deliverResult(task, callback)
            }
            20 -> {
                val helper = target as TaskGroupHelper
                val callback = payload as CompletionCallback
                helper.forwardCompletion(task, callback)
            }
            21 -> {
                val helper = target as TaskGroupHelper
                val callback = payload as CompletionCallback
                helper.forwardCompletion(task, callback)
            }
            22 -> {
                val helper = target as TaskGroupHelper
                val callback = payload as CompletionCallback
                helper.forwardCompletion(task, callback)
            }
            23 -> {
                val helper = target as TaskGroupHelper
                val callback = payload as ResultCallback
                helper.deliverResult(task, callback)
            }
            24 -> {
                val helper = target as TaskGroupHelper
                val callback = payload as ResultCallback
                helper.forwardResult(task, callback)
            }
            25 -> {
                val helper = target as TaskGroupHelper
                val callback = payload as CompletionCallback
                helper.forwardCompletion(task, callback)
            }
            26 -> {
                val helper = target as TaskGroupHelper
                val callback = payload as CompletionCallback
                helper.forwardCompletion(task, callback)
            }
            27 -> {
                val helper = target as TaskGroupHelper
                val callback = payload as CompletionCallback
                helper.deliverCompletion(task, callback)
            }
            28 -> {
                val helper = target as TaskGroupHelper
                val callback = payload as ResultCallback
                helper.deliverResult(task, callback)
            }
            else -> {
                // Wraps either the parsed request result or the task's failure and hands it to the callback
                val callback = target as ResultCallback
                // In this path target is the ResultCallback and payload is the SettingsRequest,
                // the reverse of the helper branches above.
                val request = payload as SettingsRequest
                val resultWrapper = if (task.isSuccessful) {
                    // The request is parsed only when the task succeeded; if parse returns null,
                    // the !! throws a NullPointerException and the callback is never invoked.
                    val result = ResponseParser.parse(request)!!
                    ResultWrapper(result)
                } else {
                    // On failure the request is not parsed; the error is derived from the task
                    // alone.
                    val errorResult = ErrorMapper.toFailure(task)
                    ResultWrapper(errorResult)
                }
                // The callback receives exactly one wrapper per completion, holding either the
                // parsed result or the mapped failure.
                callback.invoke(resultWrapper)
            }
        }
    }

    /**
     * Kind 3 builds a ComponentInfo directly; every other kind delegates to the factory of the
     * wrapped registration.
     */
    override fun create(container: ComponentContainer): Any? {
        when (kind) {
            3 -> {
                val packageName = payload as String
                val appInfoSource = target as AppInfoSource
                // The container must be able to supply a Context, otherwise this lookup fails
                // before any value is computed.
                val context = container.get(Context::class.java)
                // Type 1 yields the target SDK, 2 the minimum SDK, 3 a device form factor, and
                // anything else the installer package. For example, type 1 with targetSdkVersion
                // 33 gives "33".
                val value = when (appInfoSource.type) {
                    1 -> {
                        // A null applicationInfo produces an empty string rather than null.
                        context.applicationInfo?.targetSdkVersion?.toString() ?: ""
                    }
                    2 -> {
                        // The field exists only from API 24.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.applicationInfo?.minSdkVersion?.toString() ?: "" else ""
                    }
                    3 -> {
                        // The checks run in order, so a device reporting both the television and
                        // watch features yields "tv". The embedded check applies only on API 26
                        // and above.
                        val sdkInt = Build.VERSION.SDK_INT
                        when {
                            context.packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
                            context.packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
                            context.packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
                            sdkInt >= Build.VERSION_CODES.O && context.packageManager.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
                            else -> ""
                        }
                    }
                    else -> {
                        // An unknown installer comes back as null and becomes an empty string;
                        // only a non-null name is passed to FirebaseCommonRegistrar.a, whose
                        // result is used.
                        val installerPackage = context.packageManager.getInstallerPackageName(context.packageName)
                        if (installerPackage != null) {
                            FirebaseCommonRegistrar.a(installerPackage)
                        } else {
                            ""
                        }
                    }
                }
                // The package name comes from the payload; every branch above yields a non-null
                // string, so value is never null.
                return ComponentInfo(packageName, value)
            }
            else -> {
                // Runs the registration's factory inside a trace section named by the payload
                val name = payload as String
                val registration = target as Component<*>
                try {
                    // The finally block ends the section even if the factory throws, keeping begin
                    // and end calls balanced on this thread.
                    Trace.beginSection(name)
                    return registration.factory.create(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * Ignores kind; target must be a TokenRegistry and payload the token to drop from it.
     */
    override fun then(task: Task<Any?>): Any {
        val registry = target as TokenRegistry
        val token = payload as String
        // Locking on the registry object serialises this removal with any other code that
        // synchronises on the same registry.
        synchronized(registry) {
            val storedTokens = registry.tokenMap
            storedTokens.remove(token)
            // Returns the incoming task object itself, not its result, so the next continuation in
            // the chain receives a Task.
            return task
        }
    }

    /**
     * Ignores kind and fans one provider event out to two handlers.
     */
    override fun handle(event: Provider<Any?>) {
        val first = target as Deferred.DeferredHandler<Any?>
        val second = payload as Deferred.DeferredHandler<Any?>
        // The second handler runs only after the first returns; if the first throws, the second
        // never sees the event.
        first.handle(event)
        second.handle(event)
    }
}
