package com.dorridex.face.aging.furture.camera.base;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import unnamed.DaoMaster;
import unnamed.DaoSession;

/**
 * The application: holds the instance, the horoscope database session and the screens' access to
 * the one event bus.
 */
public class MyApp extends Application {
    public static final AppComponent appComponent = new AppComponent();
    private static MyApp instance;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApp getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = DaoMaster.newDevSession(this, "horoscope.db");
        }
        return daoSession;
    }

    public static class AppComponent {
        private final ScreenBus screenBus = new ScreenBus();

        public ScreenBus eventBus() {
            return screenBus;
        }
    }

    /**
     * Registers a screen on greenrobot's default bus once, and only when it has subscriber methods.
     */
    public static class ScreenBus {
        public void register(Object screen) {
            EventBus bus = EventBus.getDefault();
            if (bus.isRegistered(screen)) return;
            try {
                bus.register(screen);
            } catch (EventBusException noSubscriberMethods) {
                // A screen without @Subscribe methods receives nothing.
            }
        }

        public void unregister(Object screen) {
            if (EventBus.getDefault().isRegistered(screen)) EventBus.getDefault().unregister(screen);
        }
    }
}
