#ifdef REDUCTION
/* Fills every item with the value. */
__kernel void fill(const VALUE value, __global VALUE* data) {
    data[get_global_id(0)] = value;
}

/* Sums each work group's items in local memory; one sum per group. */
__kernel void reduce(__global const VALUE* data, __global VALUE* sums, __local VALUE* scratch) {
    int lid = get_local_id(0);
    scratch[lid] = data[get_global_id(0)];
    barrier(CLK_LOCAL_MEM_FENCE);
    for (int s = get_local_size(0) / 2; s > 0; s >>= 1) {
        if (lid < s) {
            scratch[lid] += scratch[lid + s];
        }
        barrier(CLK_LOCAL_MEM_FENCE);
    }
    if (lid == 0) {
        sums[get_group_id(0)] = scratch[0];
    }
}
#endif
