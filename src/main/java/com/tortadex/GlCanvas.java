/*
 * A small 2D drawing layer over OpenGL ES 2 with two shader programs: one for flat-coloured shapes
 * and one for textured rectangles. Both map pixel coordinates into clip space using the size last
 * given to setSize. circle and rect build vertex arrays and go through draw. image draws a texture
 * into a rectangle, and cover computes a centred rectangle that fills the surface. Both paths fill
 * one shared direct float buffer, which grows when needed. Textures come from loadTexture and are
 * freed with deleteTexture. release deletes only the two programs. Alpha blending is switched on
 * once in the constructor.
 */
package com.tortadex;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the live effects' shapes and pictures with OpenGL ES 2 in surface pixel coordinates
 * (origin top left). Must be created and used on the GL thread, after the surface exists.
 */
public final class GlCanvas {
    /**
     * Maps pixels to clip space with y flipped so the origin is at the top. With uSize.x = 1000, x
     * = 250 gives −0.5, and y = 0 gives +1.
     */
    private static final String SHAPE_VS = "uniform vec2 uSize; uniform float uPointSize; attribute vec2 aPos;"
            + "void main(){ gl_Position = vec4(aPos.x / uSize.x * 2.0 - 1.0, 1.0 - aPos.y / uSize.y * 2.0, 0.0, 1.0);"
            + " gl_PointSize = uPointSize; }";
    /**
     * For points, fragments farther than half the sprite's width from its centre are discarded,
     * which turns square point sprites into round dots.
     */
    private static final String SHAPE_FS = "precision mediump float; uniform vec4 uColor; uniform float uRound;"
            + "void main(){ if (uRound > 0.5 && length(gl_PointCoord - vec2(0.5)) > 0.5) discard; gl_FragColor = uColor; }";
    /**
     * Uses the same pixel mapping as the shape shader and passes each corner's texture coordinate
     * on to the fragment shader.
     */
    private static final String IMAGE_VS = "uniform vec2 uSize; attribute vec2 aPos; attribute vec2 aTex; varying vec2 vTex;"
            + "void main(){ gl_Position = vec4(aPos.x / uSize.x * 2.0 - 1.0, 1.0 - aPos.y / uSize.y * 2.0, 0.0, 1.0); vTex = aTex; }";
    /**
     * The texture's alpha is scaled by uAlpha, so one texture can be faded in or out.
     */
    private static final String IMAGE_FS = "precision mediump float; uniform sampler2D uTex; uniform float uAlpha; varying vec2 vTex;"
            + "void main(){ vec4 c = texture2D(uTex, vTex); gl_FragColor = vec4(c.rgb, c.a * uAlpha); }";

    private final int shapeProgram;
    private final int imageProgram;
    /**
     * Starts at 512 floats, which is 256 x,y pairs. vertices replaces it with a larger buffer when
     * needed; it never shrinks.
     */
    private FloatBuffer buffer = ByteBuffer.allocateDirect(4 * 512).order(ByteOrder.nativeOrder()).asFloatBuffer();
    /**
     * The four corners are in the same order image gives its vertices: top left, top right, bottom
     * left, bottom right.
     */
    private final FloatBuffer texCoords;
    /**
     * Starts at 1, so the shaders never divide by zero before setSize is called.
     */
    private float width = 1;
    private float height = 1;

    public GlCanvas() {
        shapeProgram = program(SHAPE_VS, SHAPE_FS);
        imageProgram = program(IMAGE_VS, IMAGE_FS);
        texCoords = ByteBuffer.allocateDirect(4 * 8).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoords.put(new float[]{0, 0, 1, 0, 0, 1, 1, 1}).position(0);
        // Blending with source alpha stays enabled for every later draw in this GL context.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Compiles both shaders, attaches them and links them into one program, returning the
     * program's name.
     */
    private static int program(String vs, String fs) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, vs));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, fs));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public void setSize(int width, int height) {
        // Clamped to at least 1. A zero-sized surface still gives a finite mapping.
        this.width = Math.max(1, width);
        this.height = Math.max(1, height);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    private FloatBuffer vertices(float[] xy, int count) {
        // Needs count × 2 floats. A circle's 26 vertices need 52 floats, which fit in the starting
        // buffer.
        if (buffer.capacity() < count * 2) {
            buffer = ByteBuffer.allocateDirect(4 * count * 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
        }
        buffer.clear();
        // The buffer is rewound to position 0, so GL reads from its start.
        buffer.put(xy, 0, count * 2).position(0);
        return buffer;
    }

    /**
     * Draws count vertices of xy (x, y pairs) as GL primitives of the mode in the ARGB colour;
     * size is the point size or line width.
     */
    public void draw(int mode, float[] xy, int count, int color, float size) {
        // Nothing is drawn, and no GL state is touched, for a count of zero or less.
        if (count <= 0) return;
        GLES20.glUseProgram(shapeProgram);
        // Uniform locations are looked up on every call rather than stored.
        GLES20.glUniform2f(GLES20.glGetUniformLocation(shapeProgram, "uSize"), width, height);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(shapeProgram, "uPointSize"), size);
        // Dots are rounded only in point mode; other modes fill every fragment.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(shapeProgram, "uRound"), mode == GLES20.GL_POINTS ? 1f : 0f);
        // Splits the ARGB int into floats from 0 to 1. For example, 0x80FF0000 gives red 1, green
        // 0, blue 0 and alpha about 0.5. The unsigned shift keeps alpha positive when the top bit
        // is set.
        GLES20.glUniform4f(GLES20.glGetUniformLocation(shapeProgram, "uColor"), ((color >> 16) & 0xff) / 255f,
                ((color >> 8) & 0xff) / 255f, (color & 0xff) / 255f, ((color >>> 24) & 0xff) / 255f);
        // size only acts as a line width for the three line modes.
        if (mode == GLES20.GL_LINES || mode == GLES20.GL_LINE_STRIP || mode == GLES20.GL_LINE_LOOP) {
            GLES20.glLineWidth(size);
        }
        int pos = GLES20.glGetAttribLocation(shapeProgram, "aPos");
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 0, vertices(xy, count));
        GLES20.glDrawArrays(mode, 0, count);
        GLES20.glDisableVertexAttribArray(pos);
    }

    /** A filled circle as a fan of 24 triangles. */
    public void circle(float cx, float cy, float radius, int color) {
        // Holds 26 points: the centre plus 25 rim points for i = 0 to 24. The last rim point
        // repeats the first, which closes the fan.
        float[] xy = new float[52];
        xy[0] = cx;
        xy[1] = cy;
        for (int i = 0; i <= 24; i++) {
            double a = Math.PI * 2 * i / 24;
            xy[2 + i * 2] = cx + (float) Math.cos(a) * radius;
            xy[3 + i * 2] = cy + (float) Math.sin(a) * radius;
        }
        draw(GLES20.GL_TRIANGLE_FAN, xy, 26, color, 1);
    }

    public void rect(float left, float top, float right, float bottom, int color) {
        // The strip order of top left, top right, bottom left, bottom right yields two triangles
        // covering the rectangle.
        draw(GLES20.GL_TRIANGLE_STRIP, new float[]{left, top, right, top, left, bottom, right, bottom}, 4, color, 1);
    }

    /** Uploads the bitmap as a texture and returns its name. */
    public int loadTexture(Bitmap bitmap) {
        int[] id = new int[1];
        GLES20.glGenTextures(1, id, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, id[0]);
        // Linear filtering without mipmaps, and edge clamping, so textures of any size can be
        // sampled.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        // Uploads level 0 from the bitmap. The texture is left bound afterwards.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        return id[0];
    }

    /** Replaces the picture of a texture made by loadTexture. */
    public void updateTexture(int texture, Bitmap bitmap) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // Uploads the new bitmap as level 0 of the given texture, which can also change its size.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
    }

    public void deleteTexture(int texture) {
        GLES20.glDeleteTextures(1, new int[]{texture}, 0);
    }

    /** Draws the texture stretched over the rectangle. */
    public void image(int texture, float left, float top, float right, float bottom, float alpha) {
        GLES20.glUseProgram(imageProgram);
        GLES20.glUniform2f(GLES20.glGetUniformLocation(imageProgram, "uSize"), width, height);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(imageProgram, "uAlpha"), alpha);
        // Every image draw samples through texture unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(imageProgram, "uTex"), 0);
        int pos = GLES20.glGetAttribLocation(imageProgram, "aPos");
        int tex = GLES20.glGetAttribLocation(imageProgram, "aTex");
        GLES20.glEnableVertexAttribArray(pos);
        GLES20.glEnableVertexAttribArray(tex);
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 0,
                vertices(new float[]{left, top, right, top, left, bottom, right, bottom}, 4));
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(pos);
        GLES20.glDisableVertexAttribArray(tex);
    }

    /** Draws the texture of a bitmap of bw x bh scaled to cover the whole surface, centred. */
    public void cover(int texture, int bw, int bh, float offsetX, float offsetY, float scale, float alpha) {
        // The larger of the two ratios makes the picture fill both sides, and scale enlarges it
        // further. For a 1080×1920 surface and a 2000×1000 bitmap, s = max(0.54, 1.92) = 1.92.
        // That gives 3840×1920, with left = −1380 and top = 0.
        float s = Math.max(width / bw, height / bh) * scale;
        float w = bw * s;
        float h = bh * s;
        float left = (width - w) / 2 + offsetX;
        float top = (height - h) / 2 + offsetY;
        image(texture, left, top, left + w, top + h, alpha);
    }

    /** Reads a picture file at most about maxSize px wide or high; null when it cannot be read. */
    public static Bitmap decode(String path, int maxSize) {
        if (path == null) return null;
        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
        // The first pass reads only the picture's dimensions.
        options.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxSize || options.outHeight / (sample * 2) >= maxSize) sample *= 2;
        options.inJustDecodeBounds = false;
        // The second pass decodes the pixels at that sample size. It returns null when the file
        // cannot be read.
        options.inSampleSize = sample;
        return android.graphics.BitmapFactory.decodeFile(path, options);
    }

    public void release() {
        // Textures are not freed here; each must go through deleteTexture first.
        GLES20.glDeleteProgram(shapeProgram);
        GLES20.glDeleteProgram(imageProgram);
    }
}
