/*
 * Builds a ModelRunner for a ModelRequest on demand. create pulls the app Context and a
 * SharedComponent from SdkContext, wraps the Context and request in a ModelOptionsStore, and
 * passes these with the request's name to the runner.
 */
package mlkit.encoders;

import android.content.Context;
import sdk.LazyFactory;
import sdk.SdkContext;
import sdk.SharedComponent;

public final class ModelComponentFactory extends LazyFactory {
    @Override
    public final Object create(Object key) {
        // A key that is not a ModelRequest fails here with ClassCastException.
        ModelRequest modelRequest = (ModelRequest) key;
        // Reading the field makes sure ModelRunner is initialised first.
        Object lock = ModelRunner.LOCK;
        SdkContext sdkContext = SdkContext.getInstance();
        Context context = SdkContext.getInstance().getContext();
        // The options store gets the request itself, while the runner gets only its name.
        ModelOptionsStore optionsStore = new ModelOptionsStore(context, modelRequest);
        String name = modelRequest.getName();
        Context runnerContext = sdkContext.getContext();
        // The SharedComponent is looked up by class from SdkContext.
        SharedComponent sharedComponent = sdkContext.get(SharedComponent.class);
        return new ModelRunner(runnerContext, sharedComponent, optionsStore, name);
    }
}
