package com.evvivan.zzcx.fszl.driver.iov.app.main.bean;

//网络数据的存放与加工
public class NetVariety {

    //单例模式双重锁 基于 频繁访问会导致性能开销 (已解决，所以实现线程安全和高性能)
    //volatile： 每次使用 volatile 变量都会直接把工作内存的变量刷新到主内存 、 禁止内部重排
    private static volatile NetVariety netVariety;

    // 单例模式 - 限制实例化
    private NetVariety() { }

    /**
     * The first check runs without the lock. Because the field is volatile, it never sees a
     * half-built instance.
     */
    public static NetVariety getInstance() {

        // 减少两次没必要的同步锁(性能)
        if(netVariety == null){

            // 多线程同步(安全)
            synchronized (NetVariety.class){

                // 限定不能实例化第二次
                if(netVariety == null){
                    netVariety = new NetVariety();
                }
            }

        }

        return netVariety;
    }

}
