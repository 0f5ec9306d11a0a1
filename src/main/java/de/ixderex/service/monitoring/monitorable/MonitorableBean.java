/*
 * Holds a named monitorable with a uid and an ordered list of items, and converts it into a
 * protobuf Monitorable message. The message carries either every item or one item looked up by
 * name. Both builders set the message uid to the stored uid followed by the name, so uid "a1" and
 * name "cpu" give "a1cpu".
 */
package de.ixderex.service.monitoring.monitorable;

import de.ixderex.monitoring.protocol.response.MonitorableProto;

import java.util.ArrayList;
import java.util.List;

public class MonitorableBean {

    private String name;
    private String uid;
    private List<MonitorableItemBean> monitorableBeans = new ArrayList<MonitorableItemBean>();

    public MonitorableBean(String name, String uid) {
        this.name = name;
        this.uid = uid;
    }

    public void addMonitorableItem(MonitorableItemBean monitorableBean) {
        this.monitorableBeans.add(monitorableBean);
    }

    public List<MonitorableItemBean> getMonitorableItems() {
        return monitorableBeans;
    }

    /**
     * Searches the items in insertion order, ignoring case, and returns the first whose name
     * matches, or null when none does. A null name throws NullPointerException once the list holds
     * an item.
     */
    public MonitorableItemBean getMonitorableItem(String name) {
        for (MonitorableItemBean bean : this.monitorableBeans) {
            if (name.equalsIgnoreCase(bean.getName())) {
                return bean;
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public MonitorableProto.Monitorable createRetrieveMessage(String itemName) {
        MonitorableProto.Monitorable.Builder monitorable = MonitorableProto.Monitorable.newBuilder();
        monitorable.setName(name);
        monitorable.setUid(uid + name);
        // The named item must exist, because getMonitorableItem yields null otherwise and calling
        // createMessage on it throws NullPointerException.
        monitorable.addItems(getMonitorableItem(itemName).createMessage());
        return monitorable.build();
    }

    public MonitorableProto.Monitorable createMessage() {
        MonitorableProto.Monitorable.Builder monitorable = MonitorableProto.Monitorable.newBuilder();
        monitorable.setName(name);
        monitorable.setUid(uid + name);
        for (MonitorableItemBean itemBean : monitorableBeans) {
            monitorable.addItems(itemBean.createMessage());
        }
        return monitorable.build();
    }

}
