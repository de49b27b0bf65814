package com.appsflyer.analytics;

import com.appsflyer.stub.BackendServer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

import timber.log.Timber;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Paths;

/**
 * The host's part under Robolectric, which picks this class up for the app's own: the stand-in
 * backend runs once per test JVM (production and staging ports) and the base-URL settings and the
 * screen-view pings' URL point at it before any app class reads them; Fresco's native loader and
 * memory have no library here, so it runs in its test mode, on Java buffers; the app's log lines
 * also go to the Android log, where the tests read them. Everything else is the app's.
 */
public class TestAppsFlyerApplication extends AppsFlyerApplication {

    static BackendServer backend;

    @Override
    public void onCreate() {
        if (backend == null) {
            try {
                backend = BackendServer.start(Paths.get("stubs/server/backend-data.json"), 0, 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("analytics.url", backend.urls().get(0));
            System.setProperty("analytics.staging.url", backend.urls().get(1));
            System.setProperty("analytics.totango.url", backend.urls().get(0) + "/totango");
        }
        SoLoader.setInTestMode();
        Timber.uprootAll();
        super.onCreate();
        Timber.plant(new Timber.DebugTree());
        // Fresco's native memory chunks don't exist here either: images decode in Java buffers.
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
    }
}
