/*
 * Picks its behaviour in every method by the int kind, which is fixed at construction. construct()
 * hands Gson a new empty collection or map. a() reads one JSON object from an Android JsonReader
 * into one of three value types and rejects objects that lack required fields. h() takes a
 * positional argument list from a message channel. It either replies at once with an error
 * description or unpacks the arguments and queues work on FlutterFirebasePlugin's shared cached
 * thread pool. No state is kept between calls except kind.
 */
package app.pigeon;

import T4.D_2;
import T4.t_2;
import T4.w_2;

import U2.G_2;
import U2.J_2;
import U2.j0_2;
import U2.l0_2;

import android.util.Base64;
import android.util.JsonReader;
import android.util.Log;

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import k3.a0_2;
import k3.s_2;

/**
 * One class serves several unrelated roles, selected by kind: a container factory in construct(), a JSON
 * decoder in a() and a message handler in h(). Each instance does only the job its kind selects,
 * so kind must match how the instance is used.
 */
public final class ModelCodec implements I4.b_2, com.google.gson.internal.ObjectConstructor, V2.b_2 {
    /**
     * Every switch in the class reads this. It is final, so an instance keeps one role for its
     * whole life.
     */
    public final int kind;

    public ModelCodec(int kind) {
        this.kind = kind;
    }

    public ModelCodec(T4.e config, int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        // Kinds 18 to 25 each give one container type. Every other kind, including those that a()
        // and h() use, falls to default and gets a LinkedHashMap. Each call builds a new empty
        // instance, so no two callers share one.
        switch (kind) {
            case 18:
                return new com.google.gson.internal.LinkedTreeMap(true);
            case 19:
                return new TreeSet();
            case 20:
                return new LinkedHashSet();
            case 21:
                return new ArrayDeque();
            case 22:
                return new ArrayList();
            case 23:
                return new ConcurrentSkipListMap();
            case 24:
                return new ConcurrentHashMap();
            case 25:
                return new TreeMap();
            default:
                return new LinkedHashMap();
        }
    }

    @Override
    public Object a(JsonReader jsonReader) throws IOException {
        // The default branch is written first but covers every kind except 27 and 28. It decodes a
        // parameter record through the j0_2 builder. Kinds 27 and 28 instead collect values in
        // locals and build G_2 or J_2 directly.
        switch (kind) {
            default: {
                j0_2 builder = new j0_2();
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String name = jsonReader.nextName();
                    // This starting value matches none of the cases below. A name that is not
                    // recognised therefore reaches default, and skipValue consumes its value so
                    // the reader stays in step.
                    char match = 65535;
                    // The hashCode switch narrows the name to one candidate, and equals then
                    // confirms it, because different names can share a hash. A hash hit with a
                    // different name leaves match unchanged.
                    switch (name.hashCode()) {
                        case -1536268810:
                            if (name.equals("parameterKey")) {
                                match = 0;
                                break;
                            }
                            break;
                        case -1027290370:
                            if (name.equals("templateVersion")) {
                                match = 1;
                                break;
                            }
                            break;
                        case 1098747284:
                            if (name.equals("rolloutVariant")) {
                                match = 2;
                                break;
                            }
                            break;
                        case 1124454216:
                            if (name.equals("parameterValue")) {
                                match = 3;
                                break;
                            }
                            break;
                    }
                    switch (match) {
                        case 0:
                            // A repeated key overwrites the earlier value, so the last occurrence
                            // wins. The null checks throw NullPointerException naming the field.
                            String parameterKey = jsonReader.nextString();
                            if (parameterKey == null) {
                                throw new NullPointerException("Null parameterKey");
                            }
                            builder.b = parameterKey;
                            break;
                        case 1:
                            builder.d = jsonReader.nextLong();
                            // A long cannot be null, so bit 0 of e is set to record that
                            // templateVersion was seen. The OR keeps any other bits of e.
                            builder.e = (byte) (builder.e | 1);
                            break;
                        case 2:
                            // Nested object holding the rollout and variant ids
                            jsonReader.beginObject();
                            // Both ids are held in locals rather than on the builder because l0_2
                            // is built from both at once. Unknown keys inside this nested object
                            // are skipped.
                            String rollout = null;
                            String variant = null;
                            while (jsonReader.hasNext()) {
                                String innerName = jsonReader.nextName();
                                char innerMatch = 65535;
                                switch (innerName.hashCode()) {
                                    case 551248556:
                                        if (innerName.equals("rolloutId")) {
                                            innerMatch = 0;
                                            break;
                                        }
                                        break;
                                    case -82113408:
                                        if (innerName.equals("variantId")) {
                                            innerMatch = 1;
                                            break;
                                        }
                                        break;
                                }
                                switch (innerMatch) {
                                    case 0:
                                        String rolloutId = jsonReader.nextString();
                                        if (rolloutId == null) {
                                            throw new NullPointerException("Null rolloutId");
                                        }
                                        rollout = rolloutId;
                                        break;
                                    case 1:
                                        String variantId = jsonReader.nextString();
                                        if (variantId == null) {
                                            throw new NullPointerException("Null variantId");
                                        }
                                        variant = variantId;
                                        break;
                                    default:
                                        jsonReader.skipValue();
                                        break;
                                }
                            }
                            jsonReader.endObject();
                            // Both ids are required. A rolloutVariant holding only rolloutId
                            // reaches the else branch with the suffix " variantId" and throws.
                            // endObject has already consumed the inner closing brace by then. The
                            // break here leaves the outer field switch.
                            if (rollout != null && variant != null) {
                                builder.a = new l0_2(rollout, variant);
                                break;
                            } else {
                                StringBuilder sb = new StringBuilder();
                                if (rollout == null) {
                                    sb.append(" rolloutId");
                                }
                                if (variant == null) {
                                    sb.append(" variantId");
                                }
                                throw new IllegalStateException(t0.a_2.k("Missing required properties:", sb));
                            }
                        case 3:
                            String parameterValue = jsonReader.nextString();
                            if (parameterValue == null) {
                                throw new NullPointerException("Null parameterValue");
                            }
                            builder.c = parameterValue;
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                // endObject must come after the loop so the reader ends past this object.
                // builder.a() then builds the result from the fields that were set.
                jsonReader.endObject();
                return builder.a();
            }
            case 27: {
                jsonReader.beginObject();
                String buildIdValue = null;
                String archValue = null;
                String libraryNameValue = null;
                // Unknown keys are skipped and repeated keys overwrite, as in the default branch.
                while (jsonReader.hasNext()) {
                    String name = jsonReader.nextName();
                    char match = 65535;
                    switch (name.hashCode()) {
                        case 230943785:
                            if (name.equals("buildId")) {
                                match = 0;
                                break;
                            }
                            break;
                        case 3002454:
                            if (name.equals("arch")) {
                                match = 1;
                                break;
                            }
                            break;
                        case -609862170:
                            if (name.equals("libraryName")) {
                                match = 2;
                                break;
                            }
                            break;
                    }
                    switch (match) {
                        case 0:
                            String buildId = jsonReader.nextString();
                            if (buildId == null) {
                                throw new NullPointerException("Null buildId");
                            }
                            buildIdValue = buildId;
                            break;
                        case 1:
                            String arch = jsonReader.nextString();
                            if (arch == null) {
                                throw new NullPointerException("Null arch");
                            }
                            archValue = arch;
                            break;
                        case 2:
                            String libraryName = jsonReader.nextString();
                            if (libraryName == null) {
                                throw new NullPointerException("Null libraryName");
                            }
                            libraryNameValue = libraryName;
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // Checks and reports follow G_2's constructor order (arch, libraryName, buildId),
                // not the order the fields appear in the JSON. For example, an object with only
                // buildId throws with " arch libraryName".
                if (archValue != null && libraryNameValue != null && buildIdValue != null) {
                    return new G_2(archValue, libraryNameValue, buildIdValue);
                }
                StringBuilder sb = new StringBuilder();
                if (archValue == null) {
                    sb.append(" arch");
                }
                if (libraryNameValue == null) {
                    sb.append(" libraryName");
                }
                if (buildIdValue == null) {
                    sb.append(" buildId");
                }
                throw new IllegalStateException(t0.a_2.k("Missing required properties:", sb));
            }
            case 28: {
                // The contents field is carried as a Base64 string
                jsonReader.beginObject();
                String filename = null;
                byte[] contents = null;
                while (jsonReader.hasNext()) {
                    String name = jsonReader.nextName();
                    char match = 65535;
                    switch (name.hashCode()) {
                        case -734768633:
                            if (name.equals("filename")) {
                                match = 0;
                                break;
                            }
                            break;
                        case -567321830:
                            if (name.equals("contents")) {
                                match = 1;
                                break;
                            }
                            break;
                    }
                    switch (match) {
                        case 0:
                            String filenameValue = jsonReader.nextString();
                            if (filenameValue == null) {
                                throw new NullPointerException("Null filename");
                            }
                            filename = filenameValue;
                            break;
                        case 1:
                            String base64 = jsonReader.nextString();
                            // Malformed Base64 makes decode throw IllegalArgumentException,
                            // which aborts the read.
                            byte[] decoded = Base64.decode(base64, Base64.NO_WRAP);
                            if (decoded == null) {
                                throw new NullPointerException("Null contents");
                            }
                            // The decoded bytes replace any earlier contents value, so a duplicate
                            // key keeps the last one.
                            contents = decoded;
                            break;
                        default:
                            jsonReader.skipValue();
                            break;
                    }
                }
                jsonReader.endObject();
                // A missing contents key reports " contents". If both keys are absent the suffix
                // is " filename contents".
                if (filename != null && contents != null) {
                    return new J_2(filename, contents);
                }
                StringBuilder sb = new StringBuilder();
                if (filename == null) {
                    sb.append(" filename");
                }
                if (contents == null) {
                    sb.append(" contents");
                }
                throw new IllegalStateException(t0.a_2.k("Missing required properties:", sb));
            }
        }
    }

    @Override
    public void h(Object obj, A3.b_2 reply) {
        ArrayList arrayList;
        // Kind 0 answers synchronously. Every other kind unpacks obj as a positional ArrayList and
        // casts each element before queuing. A list that is too short throws
        // IndexOutOfBoundsException, and a wrong element type throws ClassCastException, both on
        // the calling thread and before anything is queued.
        switch (kind) {
            case 0: {
                // The exception is only built to describe itself. It is never thrown, and obj is
                // not read in this branch.
                Throwable th = new UnsupportedOperationException("Call references class `android.location.Geocoder.GeocodeListener`, which requires api version 33.");
                String simpleName = th.getClass().getSimpleName();
                // th was created without a cause, so getCause() gives null. The stack trace text
                // is the one captured when th was constructed in this method.
                String details = T0.e.s("Cause: ", th.getCause(), ", Stacktrace: ", Log.getStackTraceString(th));
                // The reply list holds three strings in order: the simple class name, the toString
                // text, then the cause and stack-trace details, passed through P5.h_2.K.
                reply.f(P5.h_2.K(new String[] {simpleName, th.toString(), details}));
                return;
            }
            case 1: {
                // Each call makes a new list and wraps it, together with reply and an int that
                // differs per case, in T4.m_2. That wrapper goes to the task. h returns right
                // after execute and never calls reply itself in these branches.
                arrayList = new ArrayList();
                ArrayList args = (ArrayList) obj;

                Object app = args.get(0);
                Object items = args.get(1);

                // G3.g_2 is built in several cases with different argument types and a different
                // trailing int (9 here). Keep each case's trailing int and m_2 int together when
                // editing.
                FlutterFirebasePlugin.cachedThreadPool.execute(new G3.g_2((T4.n_2) app, (List<String>) items, new T4.m_2(arrayList, reply, 7), 9));
                return;
            }
            case 2: {
                arrayList = new ArrayList();
                ArrayList args = (ArrayList) obj;

                Object app = args.get(0);
                Object name = args.get(1);
                Object options = args.get(2);

                // The options element is cast to t_2, the same type kind 16 casts its fifth
                // element to. N4.k_2 takes it after the result wrapper.
                FlutterFirebasePlugin.cachedThreadPool.execute(new N4.k_2((T4.n_2) app, (String) name, new T4.m_2(arrayList, reply, 10), (t_2) options, 6));
                return;
            }
            case 3: {
                arrayList = new ArrayList();
                ArrayList args = (ArrayList) obj;

                Object app = args.get(0);
                Object settings = args.get(1);

                FlutterFirebasePlugin.cachedThreadPool.execute(new G3.g_2((T4.n_2) app, (D_2) settings, new T4.m_2(arrayList, reply, 8), 8));
                return;
            }
            case 4: {
                arrayList = new ArrayList();
                ArrayList args = (ArrayList) obj;

                Object app = args.get(0);
                Object items = args.get(1);
                Object values = args.get(2);

                // The List and Map casts are unchecked generic casts. Wrong element types inside
                // them are not detected here.
                FlutterFirebasePlugin.cachedThreadPool.execute(new N4.k_2((T4.n_2) app, (List<String>) items, (Map<String, String>) values, new T4.m_2(arrayList, reply, 9), 5));
                return;
            }
            case 5: {
                arrayList = new ArrayList();
                // Only element 0 is read, and any extra elements are ignored. Kinds 5 to 9 differ
                // only in the first int given to C2.d_2 and the int given to m_2.
                Object app = ((ArrayList) obj).get(0);
                T4.m_2 result = new T4.m_2(arrayList, reply, 11);

                FlutterFirebasePlugin.cachedThreadPool.execute(new C2.d_2(22, (T4.n_2) app, result));
                return;
            }
            case 6: {
                arrayList = new ArrayList();
                Object app = ((ArrayList) obj).get(0);
                T4.m_2 result = new T4.m_2(arrayList, reply, 12);

                FlutterFirebasePlugin.cachedThreadPool.execute(new C2.d_2(27, (T4.n_2) app, result));
                return;
            }
            case 7: {
                arrayList = new ArrayList();
                Object app = ((ArrayList) obj).get(0);
                T4.m_2 result = new T4.m_2(arrayList, reply, 13);

                FlutterFirebasePlugin.cachedThreadPool.execute(new C2.d_2(23, (T4.n_2) app, result));
                return;
            }
            case 8: {
                arrayList = new ArrayList();
                Object app = ((ArrayList) obj).get(0);
                T4.m_2 result = new T4.m_2(arrayList, reply, 14);

                FlutterFirebasePlugin.cachedThreadPool.execute(new C2.d_2(24, (T4.n_2) app, result));
                return;
            }
            case 9: {
                arrayList = new ArrayList();
                Object app = ((ArrayList) obj).get(0);
                T4.m_2 result = new T4.m_2(arrayList, reply, 15);

                FlutterFirebasePlugin.cachedThreadPool.execute(new C2.d_2(28, (T4.n_2) app, result));
                return;
            }
            case 10: {
                arrayList = new ArrayList();
                ArrayList args = (ArrayList) obj;

                Object app = args.get(0);
                Object name = args.get(1);

                FlutterFirebasePlugin.cachedThreadPool.execute(new G3.g_2((T4.n_2) app, (String) name, new T4.m_2(arrayList, reply, 16), 4));
                return;
            }
            case 11: {
                arrayList = new ArrayList();
                // Here element 0 is cast to Boolean rather than to an app object. It goes to
                // C2.d_2 with 26.
                Object flag = ((ArrayList) obj).get(0);
                T4.m_2 result = new T4.m_2(arrayList, reply, 17);

                FlutterFirebasePlugin.cachedThreadPool.execute(new C2.d_2(26, (Boolean) flag, result));
                return;
            }
            case 12: {
                arrayList = new ArrayList();
                ArrayList args = (ArrayList) obj;

                Object app = args.get(0);
                Object request = args.get(1);

                FlutterFirebasePlugin.cachedThreadPool.execute(new G3.g_2((T4.n_2) app, (T4.l_2) request, new T4.m_2(arrayList, reply, 1), 10));
                return;
            }
            case 13: {
                arrayList = new ArrayList();
                ArrayList args = (ArrayList) obj;

                Object app = args.get(0);
                Object request = args.get(1);

                FlutterFirebasePlugin.cachedThreadPool.execute(new G3.g_2((T4.n_2) app, (T4.l_2) request, new T4.m_2(arrayList, reply, 2), 6));
                return;
            }
            case 14: {
                arrayList = new ArrayList();
                ArrayList args = (ArrayList) obj;

                Object app = args.get(0);
                Object request = args.get(1);

                // Unlike kinds 12, 13 and 15, the request comes before the app in this constructor
                // call.
                FlutterFirebasePlugin.cachedThreadPool.execute(new G3.g_2((T4.l_2) request, (T4.n_2) app, new T4.m_2(arrayList, reply, 3), 5));
                return;
            }
            case 15: {
                arrayList = new ArrayList();
                ArrayList args = (ArrayList) obj;

                Object app = args.get(0);
                Object request = args.get(1);

                FlutterFirebasePlugin.cachedThreadPool.execute(new G3.g_2((T4.n_2) app, (T4.l_2) request, new T4.m_2(arrayList, reply, 4), 7));
                return;
            }
            case 16: {
                arrayList = new ArrayList();
                ArrayList args = (ArrayList) obj;

                Object app = args.get(0);
                Object path = args.get(1);
                Object flag = args.get(2);
                Object parameters = args.get(3);
                Object options = args.get(4);

                // Five elements are read by position: app, path, flag, parameters, options. The
                // constructor takes them in a different order, with options first.
                FlutterFirebasePlugin.cachedThreadPool.execute(new T4.d_2((t_2) options, (T4.n_2) app, (String) path, (Boolean) flag, (w_2) parameters, new T4.m_2(arrayList, reply, 5)));
                return;
            }
            default: {
                // Any kind not matched above (17, anything above 28's h-range, or negative) lands
                // here. Part of the work runs on the calling thread: the query and the aggregate
                // list are built before anything is queued.
                arrayList = new ArrayList();
                ArrayList args = (ArrayList) obj;

                Object app = args.get(0);
                Object path = args.get(1);
                Object parameters = args.get(2);
                Object source = args.get(3);
                Object aggregateSpecs = args.get(4);
                Object flag = args.get(5);

                // T4.e.a resolves the app object first. The query is then built from it using
                // path, flag and parameters, the same three inputs kind 16 passes to its task.
                a0_2 query = I1.a_2.b0(T4.e.a((T4.n_2) app), (String) path, (Boolean) flag, (w_2) parameters);
                ArrayList fields = new ArrayList();
                // Ordinal 0 is a count, 1 a sum and 2 an average; others are skipped
                for (T4.g_2 spec : (List<T4.g_2>) aggregateSpecs) {
                    // The ordinal of spec.a picks the aggregate. spec.b goes through s_2.a for sum
                    // and average, while count takes null in that position.
                    int ordinal = spec.a.ordinal();
                    if (ordinal == 0) {
                        fields.add(new k3.b_2(null, "count"));
                    } else if (ordinal == 1) {
                        fields.add(new k3.c_2(s_2.a(spec.b), "sum"));
                    } else if (ordinal == 2) {
                        fields.add(new k3.a_2(s_2.a(spec.b), "average"));
                    }
                }

                // At least one spec with ordinal 0 to 2 is needed. An empty or fully skipped list
                // makes get(0) throw IndexOutOfBoundsException before any task is queued. For
                // example, specs with ordinals 1 then 0 give fields [sum, count], so first is the
                // sum and the array holds the count.
                k3.d_2 first = (k3.d_2) fields.get(0);
                k3.d_2[] aggregatorArr = (k3.d_2[]) fields.subList(1, fields.size()).toArray(new k3.d_2[0]);

                // first and the remaining entries are added back in their original order, so
                // aggregates holds every entry of fields in spec order. k3.e then pairs them with
                // the query.
                b4.h_2 aggregates = new b4.h_2(1);
                aggregates.add(first);
                aggregates.addAll(Arrays.asList(aggregatorArr));
                k3.e aggregation = new k3.e(query, aggregates);

                // The task receives the original aggregateSpecs list rather than fields, along
                // with the built aggregation and the source cast to T4.i_2.
                FlutterFirebasePlugin.cachedThreadPool.execute(new N4.k_2(aggregation, (T4.i_2) source, (List<T4.g_2>) aggregateSpecs, new T4.m_2(arrayList, reply, 6), 4));
                return;
            }
        }
    }
}
