/*
 * A single class that takes on one of many unrelated roles, chosen by the int passed to or fixed
 * by its constructor, and keeps the object for that role in value. Most instance methods cast
 * value to the type their role needs and forward to it, so a method is only usable on an instance
 * built for the matching role; the cookie methods expect a CookieHandler, the reference-cache
 * methods a HashMap of references, and the content methods a ContentInfo or its Builder. The
 * reference-cache methods synchronize on the instance around every map access. The static helpers
 * use no instance state.
 */
package app.core;

import content.BuilderCompat;
import content.ContentBuilder;
import content.ContentResult;
import content.ContentSource;
import content.FocusRunnable;
import content.ReceiverHolder;

import app.bridge.ModuleEntry;

import edges.EdgeType;

import descriptors.TypeSupplier;
import descriptors.ClassDescriptor;
import descriptors.Classifier;

import http.Callback;
import http.CookieJar;
import http.Cookie;
import http.Headers;
import http.HttpUrl;
import http.HttpUrlBuilder;
import http.ResponseBody;
import http.ResponseData;

import format.FormatException;
import format.DateStyle;
import format.TimeStyle;

import listeners.Listener;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Choreographer;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.profileinstaller.ProfileInstaller;

import com.facebook.react.devsupport.inspector.InspectorNetworkRequestListener;
import com.facebook.react.devsupport.z_2;

import expo.modules.kotlin.jni.JNIFunctionBody;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import connection.Call;
import connection.ConnectionPool;
import concurrent.TaskRunner;
import platform.Logger;
import io.Hostnames;
import util.StringScanner;
import util.NamedThreadFactory;
import references.Reference;
import cache.CacheKey;
import cache.PoolKey;
import logging.DebugLog;
import animation.Backend;
import accessibility.ApiV26;
import accessibility.ApiLegacy;
import clip.UriClipBuilder;
import widget.TextViewHelper;
import edittext.EditTextHelper;
import registry.Holder;
import memory.Handle;
import functions.Invoker;
import types.KotlinType;
import channels.ChannelSink;
import mapping.ClassMapper;

/**
 * Plays one of several roles, selected by {@code type}; {@code value} holds the object that role works on.
 */
public class MultiTypeHolder implements ContentBuilder, ContentSource, JNIFunctionBody, Listener, Callback, ActivityResultCallback<Object>, CookieJar, Invoker, TypeSupplier {
    /**
     * Fixed at construction; apart from the constructors, only toString reads it, and the other
     * methods never check it before casting value.
     */
    public final int type;
    /**
     * Public and mutable; it holds the object the current role works on, and a role mismatch shows
     * up as a ClassCastException at the first cast.
     */
    public Object value;

    /**
     * Creates a default value for a few type codes: 8 picks an accessibility helper by API level,
     * 10 makes an array of empty edge slots, 15 takes the Choreographer, 20 a connection pool, 24
     * an insertion-ordered set, and every other code gets a plain HashSet.
     */
    public MultiTypeHolder(int type) {
        this.type = type;
        switch (type) {
            case 8:
                // API 26 and newer use the ApiV26 helper; older releases fall back to ApiLegacy,
                // and both are given this holder.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    value = new ApiV26(this);
                    return;
                } else {
                    value = new ApiLegacy(this);
                    return;
                }
            case 10:
                // One slot per EdgeType constant, all null at first; resolvePaddingRect treats
                // null as "not set" and falls through to the next slot.
                value = new Float[EdgeType.values().length];
                return;
            case 15:
                // Choreographer.getInstance returns the instance of the calling thread, so this
                // constructor has to run on a thread that has a Looper.
                value = Choreographer.getInstance();
                return;
            case 20:
                value = new ConnectionPool(TaskRunner.INSTANCE);
                return;
            case 24:
                // Unlike the default HashSet, a LinkedHashSet iterates in insertion order.
                value = new LinkedHashSet();
                return;
            default:
                value = new HashSet();
                return;
        }
    }

    /**
     * Role 14; a null array fails fast, and the array reference itself is stored, so later writes
     * by the caller are visible here.
     */
    public MultiTypeHolder(String[] names) {
        this.type = 14;
        Intrinsics.checkNotNullParameter(names, "names");
        value = names;
    }

    /**
     * Replaces, in place, every character that equals any of targets. For each position the
     * targets are tried in order and the first hit stops the search. For example "a-b_c" with
     * targets {'-','_'} and ' ' becomes "a b c". Empty targets leave the builder unchanged, and a
     * replaced character is never checked again because the index moves on.
     */
    public static void replaceAny(StringBuilder builder, char[] targets, char replacement) {
        for (int index = 0; index < builder.length(); index++) {
            int length = targets.length;
            int target = 0;
            while (true) {
                if (target < length) {
                    if (builder.charAt(index) == targets[target]) {
                        builder.setCharAt(index, replacement);
                        break;
                    }
                    target++;
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Passes the ordinals 0 to 3 through unchanged, so ordinal 2 gives 2. A DateStyle with a
     * higher ordinal throws FormatException with offset 0, which means new constants need an added
     * branch here.
     */
    public static int toDateStyleValue(DateStyle dateStyle) throws FormatException {
        int ordinal = dateStyle.ordinal();
        if (ordinal == 0) {
            return 0;
        }
        if (ordinal == 1) {
            return 1;
        }
        if (ordinal == 2) {
            return 2;
        }
        if (ordinal == 3) {
            return 3;
        }
        throw new FormatException("Invalid DateStyle: " + dateStyle.toString(), 0);
    }

    /**
     * Same mapping as toDateStyleValue: ordinals 0 to 3 are returned as-is, and any other
     * TimeStyle throws FormatException.
     */
    public static int toTimeStyleValue(TimeStyle timeStyle) throws FormatException {
        int ordinal = timeStyle.ordinal();
        if (ordinal == 0) {
            return 0;
        }
        if (ordinal == 1) {
            return 1;
        }
        if (ordinal == 2) {
            return 2;
        }
        if (ordinal == 3) {
            return 3;
        }
        throw new FormatException("Invalid TimeStyle: " + timeStyle.toString(), 0);
    }

    // Each side falls back through more general entries and finally to 0.
    public RectF resolvePaddingRect(Context context, int layoutDirection) {
        // value must be the Float array from the type-10 constructor, and the chains below read
        // slots up to 11, so the array needs at least twelve entries.
        Float[] edges = (Float[]) value;
        Intrinsics.checkNotNullParameter(context, "context");
        // Direction 0: left tries slots 5, 1, 7, 0 and right tries 6, 2, 7, 0; top tries 9, 3, 11,
        // 8, 0 and bottom tries 10, 4, 11, 8, 0. For example, with only slot 0 = 4 and slot 1 = 10
        // set, the result is left 10, top 4, right 4, bottom 4.
        if (layoutDirection == 0) {
            Float left = edges[5];
            if (left == null) {
                left = edges[1];
                if (left == null) {
                    left = edges[7];
                    if (left == null) {
                        left = edges[0];
                        if (left == null) {
                            left = Float.valueOf(0.0f);
                        }
                    }
                }
            }
            float leftValue = left.floatValue();
            Float top = edges[9];
            if (top == null) {
                top = edges[3];
                if (top == null) {
                    top = edges[11];
                    if (top == null) {
                        top = edges[8];
                        if (top == null) {
                            top = edges[0];
                            if (top == null) {
                                top = Float.valueOf(0.0f);
                            }
                        }
                    }
                }
            }
            float topValue = top.floatValue();
            Float right = edges[6];
            if (right == null) {
                right = edges[2];
                if (right == null) {
                    right = edges[7];
                    if (right == null) {
                        right = edges[0];
                        if (right == null) {
                            right = Float.valueOf(0.0f);
                        }
                    }
                }
            }
            float rightValue = right.floatValue();
            Float bottom = edges[10];
            if (bottom == null) {
                bottom = edges[4];
                if (bottom == null) {
                    bottom = edges[11];
                    if (bottom == null) {
                        bottom = edges[8];
                        if (bottom == null) {
                            bottom = edges[0];
                            if (bottom == null) {
                                bottom = Float.valueOf(0.0f);
                            }
                        }
                    }
                }
            }
            return new RectF(leftValue, topValue, rightValue, bottom.floatValue());
        }
        // Only directions 0 and 1 are accepted; any other value throws before any preference is
        // read.
        if (layoutDirection != 1) {
            throw new IllegalArgumentException("Expected resolved layout direction");
        }
        // Direction 1 reads a private boolean preference that defaults to true when it is absent.
        // When it is true, left and right fully swap their direction-0 chains: left uses 6, 2, 7,
        // 0 and right uses 5, 1, 7, 0. For example, with only slot 5 = 3 set, left is 0 and right
        // is 3.
        if (context.getSharedPreferences("com.facebook.react.modules.i18nmanager.I18nUtil", Context.MODE_PRIVATE)
                .getBoolean("RCTI18nUtil_makeRTLFlipLeftAndRightStyles", true)) {
            Float left = edges[6];
            if (left == null) {
                left = edges[2];
                if (left == null) {
                    left = edges[7];
                    if (left == null) {
                        left = edges[0];
                        if (left == null) {
                            left = Float.valueOf(0.0f);
                        }
                    }
                }
            }
            float leftValue = left.floatValue();
            Float top = edges[9];
            if (top == null) {
                top = edges[3];
                if (top == null) {
                    top = edges[11];
                    if (top == null) {
                        top = edges[8];
                        if (top == null) {
                            top = edges[0];
                            if (top == null) {
                                top = Float.valueOf(0.0f);
                            }
                        }
                    }
                }
            }
            float topValue = top.floatValue();
            Float right = edges[5];
            if (right == null) {
                right = edges[1];
                if (right == null) {
                    right = edges[7];
                    if (right == null) {
                        right = edges[0];
                        if (right == null) {
                            right = Float.valueOf(0.0f);
                        }
                    }
                }
            }
            float rightValue = right.floatValue();
            Float bottom = edges[10];
            if (bottom == null) {
                bottom = edges[4];
                if (bottom == null) {
                    bottom = edges[11];
                    if (bottom == null) {
                        bottom = edges[8];
                        if (bottom == null) {
                            bottom = edges[0];
                            if (bottom == null) {
                                bottom = Float.valueOf(0.0f);
                            }
                        }
                    }
                }
            }
            return new RectF(leftValue, topValue, rightValue, bottom.floatValue());
        }
        // When the preference is false, only the first slot of each chain swaps: left uses 6, 1,
        // 7, 0 and right uses 5, 2, 7, 0, so slots 1 and 2 keep their direction-0 sides. Top and
        // bottom are resolved the same way in all three branches.
        Float left = edges[6];
        if (left == null) {
            left = edges[1];
            if (left == null) {
                left = edges[7];
                if (left == null) {
                    left = edges[0];
                    if (left == null) {
                        left = Float.valueOf(0.0f);
                    }
                }
            }
        }
        float leftValue = left.floatValue();
        Float top = edges[9];
        if (top == null) {
            top = edges[3];
            if (top == null) {
                top = edges[11];
                if (top == null) {
                    top = edges[8];
                    if (top == null) {
                        top = edges[0];
                        if (top == null) {
                            top = Float.valueOf(0.0f);
                        }
                    }
                }
            }
        }
        float topValue = top.floatValue();
        Float right = edges[5];
        if (right == null) {
            right = edges[2];
            if (right == null) {
                right = edges[7];
                if (right == null) {
                    right = edges[0];
                    if (right == null) {
                        right = Float.valueOf(0.0f);
                    }
                }
            }
        }
        float rightValue = right.floatValue();
        Float bottom = edges[10];
        if (bottom == null) {
            bottom = edges[4];
            if (bottom == null) {
                bottom = edges[11];
                if (bottom == null) {
                    bottom = edges[8];
                    if (bottom == null) {
                        bottom = edges[0];
                        if (bottom == null) {
                            bottom = Float.valueOf(0.0f);
                        }
                    }
                }
            }
        }
        return new RectF(leftValue, topValue, rightValue, bottom.floatValue());
    }

    /**
     * value is a View or null, and null does nothing. An editor view, or any view in edit mode,
     * takes focus itself. Otherwise the focused view in its window tree is used, and failing that
     * the content root. The runnable is posted to that view's queue only if the view's window has
     * focus, so the work runs later on the UI thread.
     */
    public void focusEditorView() {
        View view = (View) value;
        if (view != null) {
            View focused;
            if (view.isInEditMode() || view.onCheckIsTextEditor()) {
                view.requestFocus();
                focused = view;
            } else {
                focused = view.getRootView().findFocus();
            }
            if (focused == null) {
                focused = view.getRootView().findViewById(android.R.id.content);
            }
            if (focused != null && focused.hasWindowFocus()) {
                focused.post(new FocusRunnable(0, focused));
            }
        }
    }

    @Override
    public void onRequestFailure(Call call, IOException exception) {
        // A cancelled call reports nothing, so the listener never gets an error for a request that
        // was deliberately stopped.
        if (call.canceled) {
            return;
        }
        ((InspectorNetworkRequestListener) value).onError(exception.getMessage());
    }

    @Override
    public List<Cookie> loadCookies(HttpUrl httpUrl) {
        // Turns the CookieHandler's "Cookie"/"Cookie2" request headers (matched
        // case-insensitively) into Cookie objects. It asks the handler with empty request headers,
        // splits each header into pairs at ';' or ',', and splits each pair at its first '='. For
        // example "a=1; b=\"x\"; $V=1" yields a=1 and b=x, and $V is skipped. Every cookie gets
        // the request host as its domain and "/" as its path.
        ArrayList collected;
        List<Cookie> result = CollectionsKt.emptyList();
        Intrinsics.checkNotNullParameter(httpUrl, "url");
        try {
            Map cookieHeaders = ((CookieHandler) value).get(httpUrl.uri(), MapsKt.emptyMap());
            // Stays null until a matching header is found, so a response with no cookie headers
            // returns the shared empty list.
            collected = null;
            for (Map.Entry entry : ((Map<?, ?>) cookieHeaders).entrySet()) {
                String key = (String) entry.getKey();
                List<String> headers = (List) entry.getValue();
                if ("Cookie".equalsIgnoreCase(key) || "Cookie2".equalsIgnoreCase(key)) {
                    Intrinsics.checkNotNullExpressionValue(headers, "value");
                    if (!headers.isEmpty()) {
                        for (String header : headers) {
                            if (collected == null) {
                                collected = new ArrayList();
                            }
                            Intrinsics.checkNotNullExpressionValue(header, "header");
                            ArrayList cookies = new ArrayList();
                            int length = header.length();
                            int position = 0;
                            while (position < length) {
                                int pairEnd = StringScanner.indexOfAny(position, length, header, ";,");
                                // The ternary below shows that an equals sign not found before
                                // pairEnd means the pair has no value, so "flag;" gives name
                                // "flag" and value "".
                                int equalsIndex = StringScanner.indexOfChar(header, '=', position, pairEnd);
                                String name = StringScanner.trimmedSubstring(position, equalsIndex, header);
                                // Names starting with '$' are skipped entirely, but position still
                                // advances past them.
                                if (!StringsKt.startsWith(name, "$", false)) {
                                    String cookieValue = equalsIndex < pairEnd ? StringScanner.trimmedSubstring(equalsIndex + 1, pairEnd, header) : "";
                                    // One pair of surrounding double quotes is removed, so "\"x
                                    // y\"" becomes x y.
                                    if (StringsKt.startsWith(cookieValue, "\"", false) && StringsKt.endsWith(cookieValue, "\"", false)) {
                                        cookieValue = cookieValue.substring(1, cookieValue.length() - 1);
                                    }
                                    // The name is already trimmed by trimmedSubstring, but a
                                    // quoted value such as "\" x\"" keeps its inner space and
                                    // fails here. These IllegalArgumentExceptions are not caught
                                    // by the IOException handler below and reach the caller.
                                    if (!Intrinsics.areEqual(StringsKt.trim(name).toString(), name)) {
                                        throw new IllegalArgumentException("name is not trimmed");
                                    }
                                    if (!Intrinsics.areEqual(StringsKt.trim(cookieValue).toString(), cookieValue)) {
                                        throw new IllegalArgumentException("value is not trimmed");
                                    }
                                    Intrinsics.checkNotNullParameter(httpUrl.host, "domain");
                                    // A host that cannot be canonicalized aborts the whole load
                                    // with IllegalArgumentException rather than skipping that
                                    // cookie.
                                    String domain = Hostnames.toCanonicalHost(httpUrl.host);
                                    if (domain == null) {
                                        throw new IllegalArgumentException("unexpected domain: " + httpUrl.host);
                                    }
                                    // Session cookie for the request host that never expires.
                                    cookies.add(new Cookie(name, cookieValue, 253402300799999L, domain, "/", false, false, false, false));
                                }
                                // Skips the delimiter; at the end of the header pairEnd equals
                                // length, so the loop ends.
                                position = pairEnd + 1;
                            }
                            collected.addAll(cookies);
                        }
                    }
                }
            }
        } catch (IOException e) {
            // The logged URL comes from parsing "/..." against the request URL, not from the
            // request URL itself.
            StringBuilder sb = new StringBuilder("Loading cookies failed for ");
            HttpUrlBuilder builder;
            try {
                builder = new HttpUrlBuilder();
                builder.parse(httpUrl, "/...");
            } catch (IllegalArgumentException unused) {
                builder = null;
            }
            HttpUrl redactedUrl = null;
            if (builder != null) {
                redactedUrl = builder.build();
            }
            Intrinsics.checkNotNull(redactedUrl);
            sb.append(redactedUrl);
            String message = sb.toString();
            Logger.log(message, Log.WARN, e);
            // On an IOException from the handler the caller gets an empty list, so the request
            // goes ahead without cookies instead of failing.
            return result;
        }
        if (collected != null) {
            result = Collections.unmodifiableList(collected);
        }
        return result;
    }

    @Override
    public void saveCookies(HttpUrl httpUrl, List<Cookie> cookies) {
        Intrinsics.checkNotNullParameter(httpUrl, "url");
        ArrayList headerValues = new ArrayList();
        for (Cookie cookie : cookies) {
            Intrinsics.checkNotNullParameter(cookie, "cookie");
            headerValues.add(cookie.toString(true));
        }
        Map map = MapsKt.mapOf(new Pair("Set-Cookie", headerValues));
        try {
            ((CookieHandler) value).put(httpUrl.uri(), map);
        } catch (IOException e) {
            StringBuilder sb = new StringBuilder("Saving cookies failed for ");
            HttpUrlBuilder builder;
            try {
                builder = new HttpUrlBuilder();
                builder.parse(httpUrl, "/...");
            } catch (IllegalArgumentException unused) {
                builder = null;
            }
            HttpUrl redactedUrl = null;
            if (builder != null) {
                redactedUrl = builder.build();
            }
            Intrinsics.checkNotNull(redactedUrl);
            sb.append(redactedUrl);
            String message = sb.toString();
            Logger.log(message, Log.WARN, e);
        }
    }

    @Override
    public ContentResult build() {
        return new ContentResult(new MultiTypeHolder(((ContentInfo.Builder) value).build()));
    }

    @Override
    public void onActivityResult(Object result) {
        ((ChannelSink) value).send(result);
    }

    @Override
    public Iterable<ClassDescriptor> getSupertypeClasses(Object descriptor) {
        ClassMapper mapper = (ClassMapper) value;
        Iterable supertypes = ((ClassDescriptor) descriptor).getTypeConstructor().getSupertypes();
        Intrinsics.checkNotNullExpressionValue(supertypes, "getSupertypes(...)");
        ArrayList result = new ArrayList();
        for (KotlinType supertype : (Iterable<KotlinType>) supertypes) {
            Classifier classifier = supertype.getConstructor().getDeclarationDescriptor();
            ClassDescriptor mapped = null;
            Classifier original = classifier != null ? classifier.getOriginal() : null;
            ClassDescriptor classDescriptor = original instanceof ClassDescriptor ? (ClassDescriptor) original : null;
            if (classDescriptor != null) {
                mapped = mapper.map(classDescriptor);
                if (mapped == null) {
                    mapped = classDescriptor;
                }
            }
            if (mapped != null) {
                result.add(mapped);
            }
        }
        return result;
    }

    @Override
    public int getSource() {
        // Like getClip and getFlags, this reads straight from the ContentInfo held by a role-2
        // holder.
        return ((ContentInfo) value).getSource();
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) value).getClip();
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) value).getFlags();
    }

    @Override
    public void logProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public Object invoke(Object[] args) {
        // args is only null-checked; the result is whatever the ModuleEntry's holder currently
        // holds, read at call time.
        Intrinsics.checkNotNullParameter(args, "it");
        return ((ModuleEntry) value).holder.value;
    }

    /**
     * Role 12; API 25 and newer use UriClipBuilder, and older releases use z_2 with the same three
     * arguments plus 4.
     */
    public MultiTypeHolder(Uri uri, ClipDescription clipDescription, Uri linkUri) {
        this.type = 12;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            value = new UriClipBuilder(uri, clipDescription, linkUri);
        } else {
            value = new z_2(uri, clipDescription, linkUri, 4);
        }
    }

    /**
     * Role 17: keeps a helper built around the given TextView.
     */
    public MultiTypeHolder(TextView textView) {
        this.type = 17;
        value = new TextViewHelper(textView);
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) value;
    }

    @Override
    public void reportResult(int code, Object data) {
        String str;
        switch (code) {
            case ProfileInstaller.RESULT_INSTALL_SUCCESS:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case ProfileInstaller.RESULT_ALREADY_INSTALLED:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case ProfileInstaller.RESULT_NOT_WRITABLE:
                str = "RESULT_NOT_WRITABLE";
                break;
            case ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case ProfileInstaller.RESULT_IO_EXCEPTION:
                str = "RESULT_IO_EXCEPTION";
                break;
            case ProfileInstaller.RESULT_PARSE_EXCEPTION:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case ProfileInstaller.RESULT_META_FILE_REQUIRED_BUT_NOT_FOUND:
            default:
                str = "";
                break;
            case ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        // Only these three codes carry an exception to log; success, skip and unsupported results
        // are informational.
        if (code == ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND || code == ProfileInstaller.RESULT_IO_EXCEPTION
                || code == ProfileInstaller.RESULT_PARSE_EXCEPTION) {
            Log.e("ProfileInstaller", str, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", str);
        }
        ((ProfileInstallReceiver) value).setResultCode(code);
    }

    @Override
    public void setLinkUri(Uri uri) {
        BuilderCompat.setLinkUri((ContentInfo.Builder) value, uri);
    }

    @Override
    public void setLinkFlags(int flags) {
        BuilderCompat.setFlags((ContentInfo.Builder) value, flags);
    }

    @Override
    public void deliverResponse(Call call, ResponseData response) {
        InspectorNetworkRequestListener listener = (InspectorNetworkRequestListener) value;
        Headers headers = response.headers;
        HashMap<String, String> headerMap = new HashMap<>();
        TreeSet<String> names = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        int size = headers.size();
        for (int index = 0; index < size; index++) {
            names.add(headers.name(index));
        }
        Set<String> headerNames = Collections.unmodifiableSet(names);
        for (String name : headerNames) {
            headerMap.put(name, headers.get(name));
        }
        listener.onHeaders(response.code, headerMap);
        ResponseBody body = response.body;
        try {
            try {
                if (body != null) {
                    InputStream stream = body.source().inputStream();
                    // Reads 1024 bytes at a time and decodes each chunk as UTF-8 on its own, so
                    // onData can be called many times for one body.
                    byte[] buffer = new byte[1024];
                    try {
                        while (true) {
                            int read = stream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            listener.onData(new String(buffer, 0, read, Charsets.UTF_8));
                        }
                    } catch (Throwable streamError) {
                        // Closes the stream with the read error attached, then rethrows so the
                        // outer handler also closes the body.
                        CloseableKt.closeFinally(stream, streamError);
                        throw streamError;
                    }
                    stream.close();
                }
                listener.onCompletion();
            } catch (Throwable bodyError) {
                // The body is closed on every path: here with the error attached, or below with
                // null after completion.
                CloseableKt.closeFinally(body, bodyError);
                throw bodyError;
            }
            CloseableKt.closeFinally(body, null);
        } catch (IOException e) {
            listener.onError(e.getMessage());
        }
    }

    public void closeAll() {
        // The entries are copied and the map is cleared under the lock, then each reference is
        // closed outside it, so close work doesn't hold this monitor and other threads already see
        // an empty map.
        ArrayList references;
        synchronized (this) {
            references = new ArrayList(((HashMap) value).values());
            ((HashMap) value).clear();
        }
        for (int index = 0; index < references.size(); index++) {
            Reference reference = (Reference) references.get(index);
            if (reference != null) {
                reference.close();
            }
        }
    }

    /**
     * Returns a clone of a live cached reference, which the caller then owns. The lock order is
     * this holder first, then the entry, and other code that locks both must keep that order. A
     * closed entry is evicted, logged by identity hashes, and reported as null. A missing key also
     * returns null.
     */
    public synchronized Reference getCachedReference(CacheKey cacheKey) {
        Reference cached = (Reference) ((HashMap) value).get(cacheKey);
        if (cached != null) {
            synchronized (cached) {
                if (Reference.isValid(cached)) {
                    return Reference.cloneOrNull(cached);
                }
                ((HashMap) value).remove(cacheKey);
                Object[] args = {Integer.valueOf(System.identityHashCode(cached)), cacheKey.name, Integer.valueOf(System.identityHashCode(cacheKey))};
                DebugLog.logWithArgs(MultiTypeHolder.class, "Found closed reference %d for key %s (%d)", args);
                return null;
            }
        }
        return cached;
    }

    public AccessibilityNodeInfoCompat createAccessibilityNodeInfo(int virtualViewId) {
        return null;
    }

    public int getFrameCount() {
        // Like getDurationMs, this reads from the animated image of the Backend held by a role-18
        // holder.
        return ((Backend) value).image.getFrameCount();
    }

    @Override
    public void setExtras(Bundle bundle) {
        BuilderCompat.setExtras((ContentInfo.Builder) value, bundle);
    }

    public int getDurationMs() {
        return ((Backend) value).image.getDurationMs();
    }

    public AccessibilityNodeInfoCompat findFocus(int focus) {
        return null;
    }

    public void hideKeyboard() {
        // value is a View or null, and null does nothing. The soft keyboard is hidden for the
        // view's window token with no flags.
        View view = (View) value;
        if (view != null) {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void onFrameDecoded(Bitmap bitmap) {
    }

    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return false;
    }

    public void removeAndClose(PoolKey key) {
        // The entry is removed under the lock, but its reference is closed outside it. The finally
        // block ensures the close happens even if getByteBufferRef throws. A null key throws
        // NullPointerException before the map is touched.
        Reference reference;
        key.getClass();
        synchronized (this) {
            reference = (Reference) ((HashMap) value).remove(key);
        }
        if (reference != null) {
            try {
                reference.getByteBufferRef();
            } finally {
                reference.close();
            }
        }
    }

    public synchronized void replaceIfSame(PoolKey key, Reference reference) {
        // Both arguments are null-checked, and a reference that fails Reference.isValid throws
        // IllegalArgumentException. The caller keeps ownership of the passed reference, which is
        // never closed here.
        key.getClass();
        reference.getClass();
        if (Reference.isValid(reference)) {
            Reference existing = (Reference) ((HashMap) value).get(key);
            if (existing != null) {
                // The buffers are compared through temporary clones, and every clone is closed on
                // each exit path below.
                Handle existingBuffer = Handle.cloneOrNull(existing.byteBufferRef);
                Handle newBuffer = Handle.cloneOrNull(reference.byteBufferRef);
                if (existingBuffer != null && newBuffer != null) {
                    boolean same;
                    try {
                        // The comparison is by identity: the map entry is removed only when both
                        // references wrap the very same buffer object.
                        same = existingBuffer.get() == newBuffer.get();
                        if (same) {
                            ((HashMap) value).remove(key);
                        }
                    } catch (Throwable th) {
                        // If reading either buffer throws, the clones and the existing reference
                        // are released before rethrowing.
                        newBuffer.close();
                        existingBuffer.close();
                        existing.close();
                        throw th;
                    }
                    // On a match the removed entry's reference is closed and the new map size is
                    // logged.
                    if (same) {
                        newBuffer.close();
                        existingBuffer.close();
                        existing.close();
                        logCount();
                        return;
                    }
                }
                // closeSafely tolerates null, which covers the case where one of the clones could
                // not be taken.
                Handle.closeSafely(newBuffer);
                Handle.closeSafely(existingBuffer);
                existing.close();
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    public synchronized void logCount() {
        // Synchronized, so the size it logs is consistent with concurrent map changes.
        DebugLog.logValue("Count = %d", ((HashMap) value).size(), MultiTypeHolder.class);
    }

    @Override
    public String toString() {
        // Role 2 prints the wrapped ContentInfo; role 29 prints the Holder followed by the keys of
        // its delegate's map; every other role falls back to Object.toString.
        switch (this.type) {
            case 2:
                return "ContentInfoCompat{" + ((ContentInfo) value) + "}";
            case 29:
                Holder holder = (Holder) value;
                Object keySet = holder.delegate.getValue().keySet();
                return holder + ": " + keySet;
            default:
                return super.toString();
        }
    }

    public MultiTypeHolder(View view) {
        // Role 4; API 30 and newer store a ReceiverHolder bound to the view. Older releases store
        // a nested role-3 holder whose value is the view itself, the form that focusEditorView and
        // hideKeyboard cast to View.
        this.type = 4;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ReceiverHolder holder = new ReceiverHolder(3, view);
            holder.view = view;
            value = holder;
        } else {
            value = new MultiTypeHolder(3, view);
        }
    }

    public MultiTypeHolder(EditText editText) {
        this.type = 16;
        // Role 16: keeps a helper built around the given EditText.
        value = new EditTextHelper(editText);
    }

    public MultiTypeHolder(Backend backend) {
        // Role 18; the backend is what getFrameCount and getDurationMs read from.
        this.type = 18;
        Intrinsics.checkNotNullParameter(backend, "animatedDrawableBackend");
        value = backend;
    }

    public MultiTypeHolder(CookieHandler cookieHandler) {
        // Role 21; the handler is the one loadCookies and saveCookies query.
        this.type = 21;
        Intrinsics.checkNotNullParameter(cookieHandler, "cookieHandler");
        value = cookieHandler;
    }

    public MultiTypeHolder(ContentInfo contentInfo) {
        this.type = 2;
        // getClass() serves as a null check, so a null ContentInfo fails here.
        contentInfo.getClass();
        value = contentInfo;
    }

    public MultiTypeHolder(int type, Object value) {
        // Stores any type and value pair as given, with no default created and no check that they
        // match.
        this.type = type;
        this.value = value;
    }

    public MultiTypeHolder(int type, boolean unused) {
        // The boolean is never read; it only selects this overload. value stays null, and the
        // defaults the int constructor would create are skipped.
        this.type = type;
    }

    public MultiTypeHolder(ClipData clipData, int source) {
        this.type = 1;
        // Role 1: value becomes the builder from BuilderCompat, which build and the setter methods
        // use.
        value = BuilderCompat.createBuilder(clipData, source);
    }

    public MultiTypeHolder(NamedThreadFactory threadFactory) {
        this.type = 23;
        // The pool has no core threads, no upper bound and a 60-second idle timeout. Because a
        // SynchronousQueue hands each task directly to a thread, a new thread starts whenever none
        // is idle.
        value = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60, TimeUnit.SECONDS, new SynchronousQueue<>(), threadFactory);
    }
}
