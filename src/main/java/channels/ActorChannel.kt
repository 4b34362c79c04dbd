/*
 * Declares a sending channel type that also implements zc.y_2.
 */
package channels

public interface ActorChannel<E>: zc.y_2, SendChannel<E>
