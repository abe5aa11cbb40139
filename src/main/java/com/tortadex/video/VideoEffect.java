/*
 * Plays the bound background item's video file into a SurfaceTexture and draws each new frame over
 * the whole viewport as an external OES texture. bindItem sets the path. initialize needs a
 * current GL context; it builds the shader program, the texture, the SurfaceTexture and a muted,
 * looping MediaPlayer. update latches the latest frame and draws a four-vertex strip. pause and
 * resume control the player, and destroy releases the player, then the SurfaceTexture, then the GL
 * objects.
 */
package com.tortadex.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import com.tortadex.BackgroundItem;
import com.tortadex.LiveEffect;
import com.tortadex.LiveEffectItem;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Plays a video file (the background item's path) muted and looping, full screen: the player
 * decodes into a SurfaceTexture that is drawn as an external texture each frame.
 */
public class VideoEffect extends LiveEffect {
    /**
     * Positions pass through in clip space; texture coordinates are multiplied by the
     * SurfaceTexture's transform, which carries any crop or flip of the decoded frame.
     */
    private static final String VS = "attribute vec2 aPos; attribute vec2 aTex; uniform mat4 uTexMatrix; varying vec2 vTex;"
            + "void main(){ gl_Position = vec4(aPos, 0.0, 1.0); vTex = (uTexMatrix * vec4(aTex, 0.0, 1.0)).xy; }";
    /**
     * An external texture can only be sampled with this extension and a samplerExternalOES
     * uniform.
     */
    private static final String FS = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float; uniform samplerExternalOES uTex; varying vec2 vTex;"
            + "void main(){ gl_FragColor = texture2D(uTex, vTex); }";
    private final Context context;
    private String path;
    private int program;
    private int texture;
    private SurfaceTexture surfaceTexture;
    private MediaPlayer player;
    private final float[] texMatrix = new float[16];
    /**
     * Direct, native-order buffer of 16 floats (64 bytes), as the GLES20 vertex pointer calls take
     * buffers.
     */
    private final FloatBuffer quad = ByteBuffer.allocateDirect(4 * 16).order(ByteOrder.nativeOrder()).asFloatBuffer();

    public VideoEffect(Context context) {
        this.context = context;
        // Four vertices, each x, y then u, v: the clip-space corners -1..1 with texture corners
        // 0..1, in triangle-strip order.
        quad.put(new float[]{-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1}).position(0);
    }

    @Override
    public void bindItem(LiveEffectItem liveEffectItem) {
        if (liveEffectItem instanceof BackgroundItem) path = ((BackgroundItem) liveEffectItem).getImagePath();
    }

    @Override
    public void initialize() {
        // Runs once: a later call while the program exists does nothing, and so does a call with
        // no path bound.
        if (program != 0 || path == null) return;
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VS));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FS));
        GLES20.glLinkProgram(program);
        int[] id = new int[1];
        GLES20.glGenTextures(1, id, 0);
        texture = id[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        surfaceTexture = new SurfaceTexture(texture);
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setSurface(new Surface(surfaceTexture));
            player.setLooping(true);
            player.setVolume(0f, 0f);
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            player = null;
        }
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void update() {
        if (player == null) return;
        // Latches the newest decoded frame into the texture; this has to run on the thread that
        // owns the GL context.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        int tex = GLES20.glGetAttribLocation(program, "aTex");
        quad.position(0);
        // The stride is 16 bytes, or 4 floats per vertex: offset 0 gives x, y and offset 2 gives
        // u, v from the same buffer.
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, quad);
        quad.position(2);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glEnableVertexAttribArray(tex);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(pos);
        GLES20.glDisableVertexAttribArray(tex);
    }

    @Override
    public void pause() {
        // The isPlaying check limits pause to a player that is running.
        if (player != null && player.isPlaying()) player.pause();
    }

    @Override
    public void resume() {
        if (player != null) player.start();
    }

    @Override
    public void release() {
        destroy();
    }

    @Override
    public void destroy() {
        if (player != null) player.release();
        player = null;
        if (surfaceTexture != null) surfaceTexture.release();
        surfaceTexture = null;
        // A non-zero program means initialize got past its path check, so only then are the GL
        // objects deleted.
        if (program != 0) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            GLES20.glDeleteProgram(program);
        }
        program = 0;
    }
}
