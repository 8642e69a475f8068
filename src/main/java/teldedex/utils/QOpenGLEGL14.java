/*
 * Manages one EGL display, config, context and surface pair for OpenGL ES 2 rendering on Android,
 * either into a window Surface or into an offscreen 1024x1024 pbuffer. initOpenGL sets everything
 * up and makes it current; suspend and resume drop and recreate only the surface while keeping the
 * context; uninitOpenGL tears it all down. Every method locks this instance, but binding still
 * happens on the calling thread, as EGL tracks current contexts per thread. swapBuffers and
 * setPresentTime act on the stored display and surface fields.
 */
package teldedex.utils;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.util.Log;
import android.view.Surface;

public class QOpenGLEGL14 {
    private final String TAG = "QOpenGLEGL14";
    protected EGLDisplay dpy;
    protected EGLSurface surface;
    protected android.opengl.EGLContext context;
    protected EGLConfig config;


    /**
     * Starts with the EGL "no" sentinels so the teardown checks in suspend and uninitOpenGL skip
     * destruction when nothing was created.
     */
    public QOpenGLEGL14(){
        dpy = EGL14.EGL_NO_DISPLAY;
        surface = EGL14.EGL_NO_SURFACE;
        context = EGL14.EGL_NO_CONTEXT;
        config = null;
    }

    public Object getConfig() { return config; }

    public Object getContext() { return context; }

    public Object getDisplay() { return dpy; }

    public Object getSurface() { return surface; }

    public boolean initOpenGL(Surface viewSurface, int[] configAttribs, final android.opengl.EGLContext sharedContext) {
        synchronized (this) {
            Log.e(TAG, "initOpenGL this=" + this.hashCode());
            if (null != viewSurface) {
                Log.e(TAG, "viewSurface=" + viewSurface.hashCode());
            }
            dpy = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2]; // version.major, version.minor
            // eglInitialize writes the major version into version[0] and the minor into version[1]
            // through the two offsets.
            if (!EGL14.eglInitialize(dpy, version, 0, version, 1)) {
                Log.e(TAG, "init, eglInitialize ERROR");
                return false;
            }

            /* read the EGL extensions string */
            String extensonStr = EGL14.eglQueryString(dpy, EGL14.EGL_EXTENSIONS);
            if (extensonStr.contains("EGL_KHR_create_context")) {
            }

            int[] numConfigs = new int[1];
            EGLConfig[] configs = new EGLConfig[1];
            // A null attribute list selects an 8-bit RGBA, ES 2 renderable default; otherwise the
            // caller's list must be EGL_NONE terminated.
            if (null == configAttribs) {
                int[] ATTRIB = {
                        EGL14.EGL_RED_SIZE, 8,
                        EGL14.EGL_GREEN_SIZE, 8,
                        EGL14.EGL_BLUE_SIZE, 8,
                        EGL14.EGL_ALPHA_SIZE, 8,
                        EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                        0x3142, 1, // EGL_RECORDABLE_ANDROID
                        EGL14.EGL_NONE
                };
                // Only one matching config is requested, and whatever lands in configs[0] becomes
                // the stored config used later by resume.
                if (!EGL14.eglChooseConfig(dpy, ATTRIB, 0, configs, 0, 1, numConfigs, 0)) {
                    Log.e(TAG, "init, eglChooseConfig ERROR");
                    return false;
                }
            }
            else {
                if (!EGL14.eglChooseConfig(dpy, configAttribs, 0, configs, 0, 1, numConfigs, 0)) {
                    Log.e(TAG, "init, eglChooseConfig ERROR");
                    return false;
                }
            }
            config = configs[0];

            // A null shared context becomes EGL_NO_CONTEXT, so the new context shares no objects
            // with another.
            android.opengl.EGLContext context1 = sharedContext;
            if (null == context1) {
                context1 = EGL14.EGL_NO_CONTEXT;
            }

            // OpenGL ES version
            int[] ctxAttrib = new int[]{
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL14.EGL_NONE, EGL14.EGL_NONE, EGL14.EGL_NONE};

            // An existing context is kept on a repeated init, so only the surface is rebuilt; the
            // loop body runs only for i = 2, so one ES 2 context is attempted.
            if (EGL14.EGL_NO_CONTEXT == context) {
                for (int i = 2; i >= 2; i--) {
                    ctxAttrib[0] = EGL14.EGL_CONTEXT_CLIENT_VERSION;
                    ctxAttrib[1] = i;
                    ctxAttrib[2] = EGL14.EGL_NONE; ctxAttrib[3] = EGL14.EGL_NONE; ctxAttrib[4] = EGL14.EGL_NONE;
                    context = EGL14.eglCreateContext(dpy, config, context1, ctxAttrib, 0);
                    if (EGL14.EGL_NO_CONTEXT != context) {
                        break;
                    }
                }
            }
            if (context == EGL14.EGL_NO_CONTEXT) {
                Log.e(TAG, "init, ERROR context = " + context);
                return false;
            }

            // A surface from an earlier init is unbound before it is destroyed, so it is not
            // current while being released.
            if (null != surface && surface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglMakeCurrent(dpy, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(dpy, surface);
                surface = EGL14.EGL_NO_SURFACE;
            }

            if (null != viewSurface) {
                int[] EGLAttrib = new int[]{EGL14.EGL_NONE};
                surface = EGL14.eglCreateWindowSurface(dpy, configs[0], viewSurface, EGLAttrib, 0);
            }
            else {
                // Without a view surface, a 1024x1024 pbuffer gives the context an offscreen
                // drawable so it can still be made current.
                int[] EGLAttrib = new int[]{EGL14.EGL_WIDTH, 1024,
                        EGL14.EGL_HEIGHT, 1024,
                        EGL14.EGL_NONE};
                surface = EGL14.eglCreatePbufferSurface(dpy, configs[0], EGLAttrib, 0);
            }
            if (surface == EGL14.EGL_NO_SURFACE) {
                Log.e(TAG, "init, ERROR buffer surface = " + surface);
                return false;
            }

            // Binds context and surface to the calling thread; GL calls on other threads will not
            // see this context.
            if (!EGL14.eglMakeCurrent(dpy, surface, surface, context)) {
                Log.i(TAG, "init, eglMakeCurrent ERROR");
                return false;
            }

            return true;
        }
    }

    public boolean resume(Surface viewSurface) {
        synchronized (this) {
            // An existing surface short-circuits with true without rebinding, so resume after init
            // or without a prior suspend does nothing.
            if (null != surface && surface != EGL14.EGL_NO_SURFACE) {
                Log.e(TAG, "resume, surface had already existed.");
                return true;
            }

            if (null != viewSurface) {
                Log.e(TAG, "resume, eglCreateWindowSurface enter");
                int[] EGLAttrib = new int[]{EGL14.EGL_NONE};
                // Reuses the config chosen in initOpenGL, so initOpenGL must have succeeded first.
                surface = EGL14.eglCreateWindowSurface(dpy, config, viewSurface, EGLAttrib, 0);
                Log.e(TAG, "resume, eglCreateWindowSurface exit");
                if (surface == EGL14.EGL_NO_SURFACE) {
                    Log.e(TAG, "ERROR window surface = " + surface);
                }
            }

            if (!EGL14.eglMakeCurrent(dpy, surface, surface, context)) {
                Log.e(TAG, "resume, eglMakeCurrent ERROR");
                return false;
            }
            return true;
        }
    }

    /**
     * Attaches a presentation timestamp in nanoseconds to the next frame swapped on the current
     * surface.
     */
    public boolean setPresentTime(long nsecs) {
        synchronized (this) {
            return EGLExt.eglPresentationTimeANDROID(dpy, surface, nsecs);
        }
    }

    /**
     * Unbinds before destroying the surface and keeps the context and display, so resume can later
     * attach a new window surface.
     */
    public void suspend() {
        synchronized (this) {
            EGL14.eglMakeCurrent(dpy, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);

            if (null != surface && surface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(dpy, surface);
                surface = EGL14.EGL_NO_SURFACE;
            }
        }
    }

    public boolean swapBuffers() {
        synchronized (this) {
            return EGL14.eglSwapBuffers(dpy, surface);
        }
    }

    /**
     * Releases in dependency order: unbind, surface, context, then this thread's EGL state and the
     * display; each handle is reset to its sentinel so a second call is a no-op.
     */
    public void uninitOpenGL() {
        synchronized (this) {
            EGL14.eglMakeCurrent(dpy, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);

            if (null != surface && surface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(dpy, surface);
                surface = EGL14.EGL_NO_SURFACE;
            }

            if (null != context && context != EGL14.EGL_NO_CONTEXT) {
                EGL14.eglDestroyContext(dpy, context);
                context = EGL14.EGL_NO_CONTEXT;
            }
            if (null != dpy && dpy != EGL14.EGL_NO_DISPLAY) {
                EGL14.eglReleaseThread();
                EGL14.eglTerminate(dpy);
                dpy = EGL14.EGL_NO_DISPLAY;
            }
        }
    }

    public boolean useCurrentContext() {
        synchronized (this) {
            // Compares hash codes of the thread's current context and the stored one, and rebinds
            // only when they differ, avoiding a redundant eglMakeCurrent.
            if (EGL14.eglGetCurrentContext().hashCode() != context.hashCode()) {
                return EGL14.eglMakeCurrent(dpy, surface, surface, context);
            }
            return true;
        }
    }
}
