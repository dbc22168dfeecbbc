package app.api.config;

/**
 * getProductName, getProductVersion and getProductId must be implemented; the other getters return
 * null unless overridden, and callers leave out the header of a null or empty value.
 */
public interface ProductInfoProvider {
    String getProductName();

    String getProductVersion();

    String getProductId();

    default String getProductVersionCode() {
        return null;
    }

    default String getSubproductName() {
        return null;
    }

    default String getExternalVersion() {
        return null;
    }

    default String getSamsungSalesCode() {
        return null;
    }

    default String getAarVersion() {
        return null;
    }
}
