package system.meicheng.com.mcsystem.bean;

/**
 * The used-car stores: the same list as the other store lists.
 */
public class UsedCarStoreBean extends StoreListBean {
}
