/*
 * A Runnable that holds one event name, value and params and, when run, hands them to its owner's
 * dispatcher.
 */
package requests;

import util.RequestParams;

public final class DispatchTask implements Runnable {
    public final String eventName;
    public final String eventValue;
    public final LoadFilesCoroutine owner;
    public final RequestParams eventParams;

    public DispatchTask(final LoadFilesCoroutine owner, final String eventName,
                        final String eventValue, final RequestParams eventParams) {
        this.owner = owner;
        this.eventName = eventName;
        this.eventValue = eventValue;
        this.eventParams = eventParams;
    }

    @Override
    public final void run() {
        // The dispatcher is read when the task runs, not when it is built, so whichever dispatcher
        // the owner holds at that moment gets the event.
        owner.dispatcher.dispatch(eventName, eventValue, eventParams);
    }
}
