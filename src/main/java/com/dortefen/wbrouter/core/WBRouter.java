package com.dortefen.wbrouter.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dortefen.wbrouter.annotation.Autowired;
import com.dortefen.wbrouter.annotation.Route;
import com.dortefen.wbrouter.annotation.RoutePath;
import com.dortefen.wbrouter.core.bean.RoutePacket;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's router. The Activities come from the app's manifest, each under the path that its
 * {@link Route} names; services come under their {@link RoutePath}.
 */
public final class WBRouter {
    private static final String TAG = "WBRouter";
    private static Map<String, Class<?>> sRoutes;
    private static final Map<String, Class<?>> sServices = new HashMap<>();
    private static final Map<String, Object> sServiceInstances = new HashMap<>();

    private WBRouter() {
    }

    /**
     * Reads the {@link Route} of every Activity that the app declares.
     */
    public static synchronized void init(Context context) {
        Map<String, Class<?>> routes = new HashMap<>();
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo info : activities == null ? new ActivityInfo[0] : activities) {
                try {
                    Class<?> cls = Class.forName(info.name, false, context.getClassLoader());
                    Route route = cls.getAnnotation(Route.class);
                    for (String path : route == null ? new String[0] : route.value()) {
                        routes.put(path, cls);
                    }
                } catch (ClassNotFoundException e) {
                    Log.w(TAG, "no class " + info.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "no package info", e);
        }
        sRoutes = routes;
    }

    /**
     * Hands out the class under the path of its {@link RoutePath}.
     */
    public static synchronized void registerService(Class<?> service) {
        RoutePath path = service.getAnnotation(RoutePath.class);
        if (path == null) {
            throw new IllegalArgumentException(service + " has no @RoutePath");
        }
        sServices.put(path.value(), service);
    }

    /**
     * @return the one instance of the service under path, or null when none is registered there
     */
    public static synchronized Object getService(String path) {
        Object service = sServiceInstances.get(path);
        Class<?> cls = sServices.get(path);
        if (service == null && cls != null) {
            try {
                service = cls.newInstance();
                sServiceInstances.put(path, service);
            } catch (ReflectiveOperationException e) {
                Log.e(TAG, "can't create " + cls, e);
            }
        }
        return service;
    }

    public static Class<?> findActivity(Context context, String path) {
        if (sRoutes == null) {
            init(context);
        }
        return sRoutes.get(path);
    }

    public static boolean navigation(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.trim().startsWith("{")) {
            // a jump action JSON: TransferHelper opens its jump uri
            com.dortefen.lib.transfer.TransferHelper.jump(context, url);
            return true;
        }
        return navigation(context, new RoutePacket(url));
    }

    public static boolean navigation(Context context, Uri uri) {
        return uri != null && navigation(context, uri.toString());
    }

    /**
     * Starts the Activity routed at the packet's path, with its common parameters as String
     * extras, its parameters as the "params" JSON extra and its extra bundle.
     *
     * @return false when no Activity is routed there
     */
    public static boolean navigation(Context context, RoutePacket packet) {
        if (context == null || packet == null) {
            return false;
        }
        Class<?> target = findActivity(context, packet.getPath());
        if (target == null) {
            Log.w(TAG, "no route for " + packet.getPath());
            return false;
        }
        Intent intent = new Intent(context, target);
        for (Map.Entry<String, String> entry : packet.getCommonParameters().entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        if (packet.getParameters().length() > 0) {
            intent.putExtra("params", packet.getParameters().toString());
        }
        intent.putExtras(packet.getExtraBundle());
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (packet.getRequestCode() >= 0) {
                activity.startActivityForResult(intent, packet.getRequestCode());
            } else {
                activity.startActivity(intent);
            }
            if (packet.isFinish()) {
                activity.finish();
            }
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return true;
    }

    /**
     * Fills each {@link Autowired} field of an Activity from its Intent's extra of that name, or
     * from the key of that name in the "params" JSON extra.
     */
    public static void inject(Object target) {
        if (!(target instanceof Activity) || ((Activity) target).getIntent() == null) {
            return;
        }
        Intent intent = ((Activity) target).getIntent();
        Bundle extras = intent.getExtras();
        RoutePacket params = new RoutePacket("?params=" + Uri.encode(intent.getStringExtra("params")));
        for (Class<?> cls = target.getClass(); cls != null && cls != Activity.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                Autowired autowired = field.getAnnotation(Autowired.class);
                if (autowired == null) {
                    continue;
                }
                String name = TextUtils.isEmpty(autowired.name()) ? field.getName() : autowired.name();
                Object value = extras != null && extras.containsKey(name) ? extras.get(name)
                        : params.getParameters().opt(name);
                if (value == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, convert(value, field.getType()));
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    Log.w(TAG, "can't inject " + name, e);
                }
            }
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (type == String.class) {
            return String.valueOf(value);
        } else if (type == int.class || type == Integer.class) {
            return value instanceof Number ? ((Number) value).intValue() : Integer.parseInt(value.toString());
        } else if (type == long.class || type == Long.class) {
            return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
        } else if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.parseBoolean(value.toString());
        }
        return value;
    }
}
