/*
 * Reads GL_MAX_TEXTURE_SIZE by setting up a throwaway EGL display, a 1x1 pbuffer and a context,
 * making them current so the GL query has a context, and then tearing them down. It returns 0 when
 * no config is found or when EGL or GL throws, so callers must treat 0 as unknown.
 */
package image;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import android.opengl.GLES10;

// The GL texture limit, or 0 where none can be read
public abstract class TextureLimits {

    public static int getMaxTextureSize() {
        try {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, new int[2]);
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // An attribute list holding only EGL_NONE accepts any config, and just the first one
            // is asked for.
            egl.eglChooseConfig(display, new int[] {EGL10.EGL_NONE}, configs, 1, count);
            if (count[0] == 0) {
                return 0;
            }
            // A GL query needs a current context bound to a surface, and a 1x1 pbuffer is the
            // smallest offscreen surface.
            EGLSurface surface = egl.eglCreatePbufferSurface(display, configs[0],
                    new int[] {EGL10.EGL_WIDTH, 1, EGL10.EGL_HEIGHT, 1, EGL10.EGL_NONE});
            EGLContext context = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT, null);
            egl.eglMakeCurrent(display, surface, surface, context);
            int[] size = new int[1];
            // This read is valid only while the context made current above is bound on this
            // thread.
            GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, size, 0);
            // Unbinds the context before destroying it and the surface, so neither stays current.
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            egl.eglDestroySurface(display, surface);
            egl.eglDestroyContext(display, context);
            egl.eglTerminate(display);
            return size[0];
        } catch (RuntimeException | LinkageError e) {
            return 0;
        }
    }
}
