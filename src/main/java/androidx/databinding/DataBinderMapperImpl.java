/*
 * Its constructor registers a single mapper through addMapper, so every binding lookup made
 * through this class is answered by the merged set of mappers.
 */
package androidx.databinding;

/**
 * The app's mapper. It holds the splash module's mapper, which brings in the mappers of every
 * module it depends on through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.gallalor.splash.DataBinderMapperImpl());
  }
}
