package system.meicheng.com.mcsystem.bean;

/**
 * A gas station and its oil goods: the same shape as a store and its goods.
 */
public class JiayouzhanStoreBean extends CgStoreBean {
}
