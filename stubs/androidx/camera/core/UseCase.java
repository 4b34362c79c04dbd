/*
 * Stand-in for CameraX (androidx.camera:camera-core, not served): the base of the use cases a
 * ProcessCameraProvider binds. Own code.
 */
package androidx.camera.core;

public abstract class UseCase {
}
