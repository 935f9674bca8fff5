package com.google.android.gms.predictondevice;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;

import com.brisania.lotteryresults.Backend;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.GmsClientSide;
import com.google.android.gms.predictondevice.internal.IPredictOnDeviceCallbacks;
import com.google.android.gms.predictondevice.internal.PredictOnDeviceOptions;
import com.google.android.gms.predictondevice.internal.PredictOnDeviceStubBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

/** The smart-reply service as a host binds it: START action, getService with extra args, then its calls. */
@RunWith(RobolectricTestRunner.class)
public class PredictOnDeviceServiceTest {
    private static final String START = "com.google.android.gms.predictondevice.service.START";

    private static class Answers extends IPredictOnDeviceCallbacks.CallbacksStubBase {
        volatile Status loaded;
        volatile Status replied;
        volatile SmartReplyResult result;
        volatile Status unloaded;

        @Override
        public void onModelLoaded(Status status) {
            loaded = status;
        }

        @Override
        public void onSmartReplied(Status status, SmartReplyResult smartReplyResult) {
            result = smartReplyResult;
            replied = status;
        }

        @Override
        public void onModelUnloaded(Status status) {
            unloaded = status;
        }
    }

    /** Finds the service the manifest declares for START and binds it with the given action. */
    private static IBinder bind(String action) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceInfo info = app.getPackageManager().resolveService(new Intent(START).setPackage(app.getPackageName()), 0).serviceInfo;
        Intent intent = new Intent(action).setClassName(info.packageName, info.name);
        return Robolectric.buildService(Class.forName(info.name).asSubclass(Service.class), intent).create().get().onBind(intent);
    }

    private static PredictOnDeviceStubBase predictOnDevice() throws Exception {
        IBinder binder = GmsClientSide.getService(bind(START), new Bundle());
        return (PredictOnDeviceStubBase) binder.queryLocalInterface(PredictOnDeviceStubBase.DESCRIPTOR);
    }

    private static PredictOnDeviceOptions model(String name) {
        return new PredictOnDeviceOptions(new SmartReplyOptions(name));
    }

    @Test
    public void loadingEitherModelSucceeds() throws Exception {
        PredictOnDeviceStubBase service = predictOnDevice();
        for (String name : new String[] {"hobbes", "expander"}) {
            Answers answers = new Answers();
            service.loadModel(answers, model(name));
            Backend.waitFor(name + " to load", () -> answers.loaded != null);
            assertEquals(name, Status.RESULT_SUCCESS, answers.loaded);
        }
    }

    @Test
    public void smartReplyWithContextAnswersAResult() throws Exception {
        PredictOnDeviceStubBase service = predictOnDevice();
        for (String name : new String[] {"hobbes", "expander"}) {
            Answers answers = new Answers();
            service.smartReply(answers, Collections.singletonList(new ReplyContextElement("See you at eight?")),
                    new ReplyParams(3), model(name));
            Backend.waitFor(name + " to reply", () -> answers.replied != null);
            assertEquals(name, Status.RESULT_SUCCESS, answers.replied);
            assertEquals(0, answers.result.getStatus());
            assertEquals(0, answers.result.getReplies().length);
        }
    }

    @Test
    public void smartReplyWithEmptyContextAnswersAnEmptyResult() throws Exception {
        Answers answers = new Answers();
        predictOnDevice().smartReply(answers, Collections.emptyList(), new ReplyParams(3), model("hobbes"));
        Backend.waitFor("the reply", () -> answers.replied != null);
        assertEquals(Status.RESULT_SUCCESS, answers.replied);
        assertEquals(0, answers.result.getReplies().length);
    }

    @Test
    public void unloadingALoadedModelSucceeds() throws Exception {
        PredictOnDeviceStubBase service = predictOnDevice();
        Answers answers = new Answers();
        service.loadModel(answers, model("hobbes"));
        service.unloadModel(answers, model("hobbes"));
        Backend.waitFor("the unload", () -> answers.unloaded != null);
        assertEquals(Status.RESULT_SUCCESS, answers.loaded);
        assertEquals(Status.RESULT_SUCCESS, answers.unloaded);
    }

    @Test
    public void aRequestWithoutExtraArgsIsRefused() throws Exception {
        IBinder broker = bind(START);
        assertThrows(IllegalArgumentException.class, () -> GmsClientSide.getService(broker, null));
    }

    @Test
    public void aBindWithAnotherActionGetsNoBinder() throws Exception {
        assertNull(bind("com.google.android.gms.predictondevice.service.STOP"));
    }
}
