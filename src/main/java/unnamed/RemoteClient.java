package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.NoSuchObjectException;
import java.rmi.NotBoundException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;
import java.rmi.server.UnicastRemoteObject;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The hand-over between two copies of the program on this machine, through RMI on the loopback address: the running
 * copy registers a service; a second start asks it to take its request (the start values) and ends when it does. The
 * port is the setting {@code remote.port} (system property, default 1099).
 */
public class RemoteClient {
    private static final String SERVICE = "unnamed.MainApplication";

    /** The service a running copy offers. */
    public interface Service extends Remote {
        boolean open(HashMap<String, String> values) throws RemoteException;
    }

    private static final class ServiceImpl implements Service {
        private final Predicate<Map<String, String>> handler;

        ServiceImpl(Predicate<Map<String, String>> handler) {
            this.handler = handler;
        }

        @Override
        public boolean open(HashMap<String, String> values) {
            return handler.test(values);
        }
    }

    /** Sockets on the loopback address only: nothing outside this machine reaches the service. */
    private static final class LoopbackSockets implements RMIServerSocketFactory, RMIClientSocketFactory, java.io.Serializable {
        @Override
        public ServerSocket createServerSocket(int port) throws IOException {
            return new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return new Socket(InetAddress.getLoopbackAddress(), port);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof LoopbackSockets;
        }

        @Override
        public int hashCode() {
            return 1;
        }
    }

    private Registry registry;
    private ServiceImpl service;

    private static int port() {
        return Integer.getInteger("remote.port", Registry.REGISTRY_PORT);
    }

    private static Service lookup() throws RemoteException {
        Registry r = LocateRegistry.getRegistry(InetAddress.getLoopbackAddress().getHostAddress(), port(), new LoopbackSockets());
        try {
            return (Service) r.lookup(SERVICE);
        } catch (NotBoundException e) {
            return null;
        }
    }

    /** Whether a copy of the program runs on this machine (its service answers). */
    public boolean isRunning() throws RemoteException {
        try {
            return lookup() != null;
        } catch (java.rmi.ConnectException | NoSuchObjectException e) {
            // nobody listens, or the copy that listened has withdrawn its registry
            return false;
        }
    }

    /** Hands the start values to the running copy; true when it took the request. */
    public boolean call(Map<String, String> values) throws RemoteException {
        Service s = lookup();
        return s != null && s.open(new HashMap<>(values));
    }

    /** Offers this copy's service: the handler takes the requests of later starts. */
    public void register(Predicate<Map<String, String>> handler) {
        try {
            LoopbackSockets sockets = new LoopbackSockets();
            registry = LocateRegistry.createRegistry(port(), sockets, sockets);
            service = new ServiceImpl(handler);
            Remote stub = UnicastRemoteObject.exportObject(service, 0, sockets, sockets);
            registry.rebind(SERVICE, stub);
            AppLog.logger.info("Remote service offered on port " + port());
        } catch (RemoteException e) {
            AppLog.logger.warn("No remote service (another copy runs?): " + e.getMessage());
        }
    }

    /** Withdraws the service when the program ends, so that a waiting start goes on. */
    public void sendShutdown() {
        if (service == null) {
            return;
        }
        try {
            registry.unbind(SERVICE);
        } catch (RemoteException | NotBoundException e) {
            AppLog.logger.debug(e.getMessage());
        }
        try {
            UnicastRemoteObject.unexportObject(service, true);
            UnicastRemoteObject.unexportObject(registry, true);
        } catch (NoSuchObjectException e) {
            AppLog.logger.debug(e.getMessage());
        }
        service = null;
    }
}
