#version 120
// Point cloud: position, point size, colour by style, clip height and density thinning.
uniform float pointSize;
uniform int colorStyle;
uniform float spread;
uniform int colorBands;
uniform float flatShading;
uniform float clipEnabled;
uniform vec4 clipPosition;
uniform float density;

varying vec3 pointColor;
varying float dropped;

// blue - green - red over 0..1
vec3 ramp(float t) {
    t = clamp(t, 0.0, 1.0);
    return vec3(clamp(2.0 * t - 1.0, 0.0, 1.0), 1.0 - abs(2.0 * t - 1.0), clamp(1.0 - 2.0 * t, 0.0, 1.0));
}

void main() {
    gl_Position = gl_ModelViewProjectionMatrix * gl_Vertex;
    gl_PointSize = max(pointSize, 1.0);
    vec3 c = gl_Color.rgb;
    if (flatShading < 0.5) {
        if (colorStyle == 1) {
            c = vec3(dot(c, vec3(0.299, 0.587, 0.114)));
        } else if (colorStyle == 2) {
            float t = spread > 0.0 ? 0.5 + gl_Vertex.y / spread : 0.5;
            if (colorBands > 1) {
                t = min(floor(t * float(colorBands)), float(colorBands) - 1.0) / (float(colorBands) - 1.0);
            }
            c = ramp(t);
        }
    }
    pointColor = c;
    // points above the clip height, and a share (1 - density) of all points, are left out
    float share = fract(sin(dot(gl_Vertex.xyz, vec3(12.9898, 78.233, 37.719))) * 43758.5453);
    dropped = ((clipEnabled > 0.5 && gl_Vertex.y > clipPosition.y) || share >= density) ? 1.0 : 0.0;
}
