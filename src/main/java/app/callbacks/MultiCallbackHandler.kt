/*
 * Bundles many unrelated callbacks into one class, and the integer kind fixed at construction
 * picks the branch that each interface method runs. As a component factory it builds session,
 * user-agent, installations and executor objects from a container. As task continuations and a
 * failure listener it turns messaging inputs into results, token results into replies and enqueued
 * crash reports into booleans, and it logs failures. As a payload transformer it turns events or
 * session payloads into bytes. For platform channels it either answers incoming messages with a
 * reply list or passes replies to the callback given to the secondary constructor, which is the
 * only state besides kind.
 */
package app.callbacks

import android.os.Build
import android.util.Log
import app.channel.ChannelHandler
import app.channel.ChannelReply
import app.concurrent.MainThreadExecutor
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import app.encoding.Encoders
import app.errors.TokenException
import app.events.TrackedEvent
import app.firebase.messaging.MessagingInput
import app.firebase.messaging.MessagingReply
import app.firebase.messaging.MessagingResult
import app.logging.ReportLogger
import app.pigeon.ChannelError
import app.platform.PlatformReplies
import app.reports.QueuedReport
import app.sessions.SessionEncoding
import app.sessions.SessionEventType
import app.sessions.SessionPayload
import app.transport.PayloadTransformer
import app.useragent.UserAgentPublisher
import platform.ComponentInfo
import app.useragent.VersionRegistrar
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

/**
 * Every method checks only the kinds it handles and sends all others to its else branch, so an
 * unexpected kind runs that default branch instead of failing.
 */
internal class MultiCallbackHandler(
    @JvmField val kind: Int
) : ComponentFactory<Any>, SuccessContinuation<Any, Any>, Continuation<Any, Any>, PayloadTransformer, OnFailureListener,
    Deferred.DeferredHandler<Any>, ChannelReply, ChannelHandler {

    /**
     * For the channel-reply kinds the owner is the caller's callback, which each reply's outcome
     * reaches; the other kinds drop it.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(owner: Any?, kind: Int) : this(kind) {
        // The as? cast yields null for an owner that is not a function, and the ?.invoke calls
        // then discard every reply outcome. Because of erasure only the Function1 type is checked,
        // not the parameter type.
        callback = owner as? (Result<Unit>) -> Unit
    }

    /**
     * Stays null when the primary constructor is used, so reply outcomes have nowhere to go.
     */
    private var callback: ((Result<Unit>) -> Unit)? = null

    override fun create(container: ComponentContainer): Any {
        return when (kind) {
            14 -> FirebaseSessionsRegistrar.b(container)
            15 -> FirebaseSessionsRegistrar.a(container)
            10 -> {
                // Collects every ComponentInfo registered without a qualifier, and the publisher
                // receives the whole set together with the shared registrar.
                val versions = container.setOf(Qualified.unqualified(ComponentInfo::class.java))
                // Shared registrar, created once under the class lock.
                var registrar = VersionRegistrar.instance
                if (registrar == null) {
                    synchronized(VersionRegistrar::class.java) {
                        // The instance is read again inside the lock because another thread may
                        // have created it between the outer check and taking the lock; without
                        // this second check two registrars could be built.
                        registrar = VersionRegistrar.instance
                        if (registrar == null) {
                            registrar = VersionRegistrar(0)
                            VersionRegistrar.instance = registrar
                        }
                    }
                }
                UserAgentPublisher(versions, registrar)
            }
            // Kinds 17 to 19 each return the value got from a different ExecutorsRegistrar field.
            17 -> ExecutorsRegistrar.a.get()
            18 -> ExecutorsRegistrar.c.get()
            19 -> ExecutorsRegistrar.b.get()
            0 -> FirebaseInstallationsRegistrar.a(container)
            else -> {
                // Reading the field makes sure the registrar is initialised.
                ExecutorsRegistrar.a
                MainThreadExecutor.INSTANCE
            }
        }
    }

    /**
     * The input's type must match the kind or the cast throws ClassCastException: kind 6 expects a
     * TrackedEvent and every other kind a SessionPayload.
     */
    final override fun apply(input: Any): Any {
        return when (kind) {
            6 -> {
                val event = input as TrackedEvent
                // Encodes into an in-memory stream, so the whole event is buffered before the byte
                // array is copied out.
                val encoder = Encoders.streamEncoder
                val bos = ByteArrayOutputStream()
                try {
                    encoder.encode(bos, event)
                } catch (e: IOException) {
                    // Whatever was written so far is returned.
                }
                bos.toByteArray()
            }
            else -> {
                val payload = input as SessionPayload
                val json =
                    SessionEncoding.jsonEncoder.encode(payload)
                // The logged type is fixed to SESSION_START and does not depend on the payload.
                val messageType = SessionEventType.SESSION_START
                Log.d("FirebaseSessions", "Session Event Type: ${messageType.name}")
                json.toByteArray(Charsets.UTF_8)
            }
        }
    }

    final override fun handle(ev: Provider<Any>) {
        when (kind) {
            // Kind 16 ignores the provider and never calls get on it.
            16 -> {
            }
            else -> {
                // The provided value is never of the expected type.
                ev.get()!!
                throw ClassCastException()
            }
        }
    }

    /**
     * Kind 26 answers the onError channel and every other kind the onGeocode channel. A non-list
     * reply, including null, counts as a connection failure on that channel. The outcome goes to
     * the owner's callback.
     */
    final override fun reply(message: Any?) {
        when (kind) {
            26 -> {
                // A list with more than one entry is read as code, message and details; a shorter
                // list is success.
                if (message is List<*>) {
                    if (message.size > 1) {
                        callback?.invoke(Result.failure(ChannelError(message[0] as String, message[1] as String, message[2] as String?)))
                    } else {
                        callback?.invoke(Result.success(Unit))
                    }
                } else {
                    callback?.invoke(Result.failure(
                        ChannelError(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.geocoding_android.GeocodeListener.onError'.",
                            "",
                        )
                    ))
                }
            }
            else -> {
                // Replies are read the same way as for kind 26, and only the channel named in the
                // connection-failure error differs.
                if (message is List<*>) {
                    if (message.size > 1) {
                        callback?.invoke(Result.failure(ChannelError(message[0] as String, message[1] as String, message[2] as String?)))
                    } else {
                        callback?.invoke(Result.success(Unit))
                    }
                } else {
                    callback?.invoke(Result.failure(
                        ChannelError(
                            "channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.geocoding_android.GeocodeListener.onGeocode'.",
                            "",
                        )
                    ))
                }
            }
        }
    }

    /**
     * Each branch answers with exactly one list passed to result.reply and reports errors inside
     * that list instead of throwing.
     */
    final override fun onMessage(message: Any?, result: ChannelReply) {
        when (kind) {
            28 -> {
                val error: Throwable = UnsupportedOperationException("Call references class `android.location.Geocoder.GeocodeListener`, which requires api version 33.")
                // Error replies have three entries: the exception's simple class name, its
                // toString, and a string that joins its cause with its stack trace.
                result.reply(
                    listOf(
                        error.javaClass.simpleName,
                        error.toString(),
                        "Cause: " + error.cause + ", Stacktrace: " + Log.getStackTraceString(error),
                    )
                )
            }
            25 -> {
                val wrapped: List<Any?> = try {
                    // On success, the list returned for the running SDK level is sent as it is.
                    PlatformReplies.forSdkLevel(Build.VERSION.SDK_INT.toLong())
                } catch (exception: Throwable) {
                    // A ChannelError keeps its own code, message and details, and any other
                    // throwable is reported in the same three-entry shape as kind 28.
                    if (exception is ChannelError) {
                        listOf(exception.code, exception.errorMessage, exception.details)
                    } else {
                        listOf(
                            exception.javaClass.simpleName,
                            exception.toString(),
                            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception),
                        )
                    }
                }
                result.reply(wrapped)
            }
            else -> {
                // Every kind other than 25 and 28 sends the same fixed API-level error as kind 28.
                val error: Throwable = UnsupportedOperationException("Call references class `android.location.Geocoder.GeocodeListener`, which requires api version 33.")
                result.reply(
                    listOf(
                        error.javaClass.simpleName,
                        error.toString(),
                        "Cause: " + error.cause + ", Stacktrace: " + Log.getStackTraceString(error),
                    )
                )
            }
        }
    }

    /**
     * Only logs: kinds 7 and 8 at warning level under one tag and every other kind at error level;
     * the exception is not rethrown.
     */
    final override fun onFailure(exception: Exception) {
        when (kind) {
            7 -> {
                Log.w("rCEAppCheckProvider", "Failed to obtain reCAPTCHA client", exception)
            }
            8 -> {
                Log.w("rCEAppCheckProvider", "Failed to exchange attestation for token", exception)
            }

            else -> {
                Log.e("FirebaseCrashlytics", "Error fetching settings.", exception)
            }
        }
    }

    /**
     * The input is cast before the kind is checked, so every kind needs a MessagingInput, and all
     * branches return a completed task holding MessagingResult.from of it.
     */
    final override fun then(input: Any?): Task<Any> {
        val response = input as MessagingInput
        return when (kind) {
            1 -> {
                Tasks.forResult(MessagingResult.from(response))
            }
            3 -> {
                Tasks.forResult(MessagingResult.from(response))
             }
            else -> {
            Tasks.forResult(MessagingResult.from(response))}
        }
    }

    /**
     * Depending on kind, returns a completed Task for kind 2 or a plain value otherwise; kinds 4
     * and 5 never look at the task.
     */
    final override fun then(task: Task<Any>): Any {
        when (kind) {
            2 -> {
                // Both outcomes give a successful task. A failure becomes a MessagingReply holding
                // a fixed token string and a TokenException, so callers see the error only inside
                // the reply.
                return if (task.isSuccessful) {
                    val result = task.result as MessagingResult
                    Tasks.forResult(MessagingReply.from(result))
                } else {
                    val exception = task.exception!!
                    // The TokenException message falls back to a default text when the exception
                    // has no message.
                    val message = exception.message ?: "Unknown error generating App Check token"
                    Tasks.forResult(MessagingReply("eyJlcnJvciI6IlVOS05PV05fRVJST1IifQ==", TokenException(task.exception, message)))
                }
            }
            4 -> {
                return 403
            }
            5 -> {
                return -1
            }
            else -> {
                // Returns true when the crash report was enqueued and false otherwise, and the
                // report file is deleted only after a successful enqueue.
                return if (task.isSuccessful) {
                    val result = task.result as QueuedReport

                    val logger = ReportLogger.instance
                    val reportId = result.id
                    logger.debug("Crashlytics report successfully enqueued to DataTransport: " + reportId)
                    val reportFile: File = result.reportFile
                    // A failed deletion only logs a warning and still returns true, because the
                    // report itself was enqueued.
                    if (reportFile.delete()) {
                        logger.debug("Deleted report file: " + reportFile.path)
                    } else {
                        logger.warn(
                            null,
                            "Crashlytics could not delete report file: " + reportFile.path
                        )
                    }
                    true
                } else {
                    // On failure the report file is left in place.
                    Log.w(
                        "FirebaseCrashlytics",
                        "Crashlytics report could not be enqueued to DataTransport",
                        task.exception
                    )
                    false
                }
            }
        }
    }
}
