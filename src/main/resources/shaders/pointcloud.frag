#version 120
// Point cloud: brightness, contrast, opacity, highlight, round points and depth test.
uniform float opacity;
uniform float brightness;
uniform float contrastAroundMidpoint;
uniform float highlight;
uniform float smoothPoints;
uniform int depthTest;

varying vec3 pointColor;
varying float dropped;

void main() {
    if (dropped > 0.5 || (smoothPoints > 0.5 && length(gl_PointCoord - vec2(0.5)) > 0.5)) {
        discard;
    }
    vec3 c = (pointColor - 0.5) * contrastAroundMidpoint + 0.5 + brightness;
    c = mix(c, vec3(1.0, 0.85, 0.0), 0.4 * highlight);
    gl_FragColor = vec4(clamp(c, 0.0, 1.0), opacity);
    gl_FragDepth = depthTest != 0 ? gl_FragCoord.z : 0.0;
}
