package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jogamp.java3d.Canvas3D;
import org.jogamp.java3d.GLSLShaderProgram;
import org.jogamp.java3d.Shader;
import org.jogamp.java3d.ShaderAppearance;
import org.jogamp.java3d.ShaderAttribute;
import org.jogamp.java3d.ShaderAttributeSet;
import org.jogamp.java3d.ShaderAttributeValue;
import org.jogamp.java3d.SourceCodeShader;
import org.jogamp.vecmath.Tuple4d;
import org.jogamp.vecmath.Vector4f;

/**
 * A GLSL program loaded from the resources NAME.vert and NAME.frag, and the appearances that draw with it. The uniforms
 * the sources declare are the names the program accepts; their values live in each appearance's attribute set.
 */
public class ShaderHelper {
    private static final Pattern UNIFORM = Pattern.compile("uniform\\s+\\w+\\s+(\\w+)\\s*;");

    private final GLSLShaderProgram program;

    private ShaderHelper(GLSLShaderProgram program) {
        this.program = program;
    }

    public static ShaderHelper load(String name) {
        String vertex = read(name + ".vert");
        String fragment = read(name + ".frag");
        List<String> uniforms = new ArrayList<>();
        for (String source : new String[] { vertex, fragment }) {
            Matcher m = UNIFORM.matcher(source);
            while (m.find()) {
                if (!uniforms.contains(m.group(1))) {
                    uniforms.add(m.group(1));
                }
            }
        }
        GLSLShaderProgram program = new GLSLShaderProgram();
        program.setShaders(new Shader[] {
                new SourceCodeShader(Shader.SHADING_LANGUAGE_GLSL, Shader.SHADER_TYPE_VERTEX, vertex),
                new SourceCodeShader(Shader.SHADING_LANGUAGE_GLSL, Shader.SHADER_TYPE_FRAGMENT, fragment) });
        program.setShaderAttrNames(uniforms.toArray(new String[0]));
        return new ShaderHelper(program);
    }

    private static String read(String resource) {
        try (InputStream in = ShaderHelper.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("Shader not found: " + resource);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Shader not readable: " + resource, e);
        }
    }

    /**
     * A new appearance drawing with the program and with its own uniform values; given a canvas that has no GLSL, one
     * without the program.
     */
    public ShaderAppearance createAppearance(Canvas3D canvas) {
        ShaderAppearance appearance = new ShaderAppearance();
        appearance.setCapability(ShaderAppearance.ALLOW_SHADER_ATTRIBUTE_SET_READ);
        appearance.setCapability(ShaderAppearance.ALLOW_POINT_ATTRIBUTES_WRITE);
        if (canvas == null || Boolean.TRUE.equals(canvas.queryProperties().get("shadingLanguageGLSL"))) {
            appearance.setShaderProgram(program);
        }
        ShaderAttributeSet attributes = new ShaderAttributeSet();
        attributes.setCapability(ShaderAttributeSet.ALLOW_ATTRIBUTES_READ);
        attributes.setCapability(ShaderAttributeSet.ALLOW_ATTRIBUTES_WRITE);
        appearance.setShaderAttributeSet(attributes);
        return appearance;
    }

    /** Adds the uniform with the zero value of its type and returns its handle. */
    public ShaderUniform createUniform(ShaderAppearance appearance, String name, Class<?> type) {
        Object zero = type == Float.class ? (Object) 0f : type == Integer.class ? (Object) 0 : PointStyle.values()[0];
        return new ShaderUniform(put(appearance, name, zero));
    }

    /** Sets the uniform's value, adding the uniform at its first value. */
    public void setUniform(ShaderAppearance appearance, String name, Object value) {
        ShaderAttribute attribute = appearance.getShaderAttributeSet().get(name);
        Object shaderValue = toShaderValue(value);
        if (attribute instanceof ShaderAttributeValue
                && ((ShaderAttributeValue) attribute).getValue().getClass() == shaderValue.getClass()) {
            ((ShaderAttributeValue) attribute).setValue(shaderValue);
        } else {
            put(appearance, name, value);
        }
    }

    /** Sets every uniform of the appearance back to its first value. */
    public void reset(ShaderAppearance appearance) {
        for (ShaderAttribute attribute : appearance.getShaderAttributeSet().getAll()) {
            ((ShaderAttributeValue) attribute).setValue(attribute.getUserData());
        }
    }

    private static ShaderAttributeValue put(ShaderAppearance appearance, String name, Object value) {
        Object shaderValue = toShaderValue(value);
        ShaderAttributeValue attribute = new ShaderAttributeValue(name, shaderValue);
        attribute.setCapability(ShaderAttributeValue.ALLOW_VALUE_READ);
        attribute.setCapability(ShaderAttributeValue.ALLOW_VALUE_WRITE);
        attribute.setUserData(shaderValue);
        appearance.getShaderAttributeSet().put(attribute);
        return attribute;
    }

    /** The form GLSL takes a value in: booleans and styles as int, doubles as float, 4-vectors as float vectors. */
    static Object toShaderValue(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? 1 : 0;
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).ordinal();
        }
        if (value instanceof Double) {
            return ((Double) value).floatValue();
        }
        if (value instanceof Tuple4d) {
            return new Vector4f((Tuple4d) value);
        }
        return value;
    }
}
