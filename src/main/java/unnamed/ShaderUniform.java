package unnamed;

import org.jogamp.java3d.ShaderAttributeValue;

/** One uniform of a shader appearance, made by {@link ShaderHelper#createUniform}; values set here reach the shader. */
public class ShaderUniform {
    private final ShaderAttributeValue value;

    ShaderUniform(ShaderAttributeValue value) {
        this.value = value;
    }

    public void set(float v) {
        value.setValue(v);
    }

    public void set(int v) {
        value.setValue(v);
    }

    public void set(PointStyle style) {
        value.setValue(ShaderHelper.toShaderValue(style));
    }
}
