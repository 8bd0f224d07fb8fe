// Stand-in for Minecraft, which no registry here serves.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

/**
 * The resources of one datapack folder, data/&lt;namespace&gt;/&lt;folder&gt;/...
 */
public class ResourceManager {
    private final Path dataFolder;

    public ResourceManager(Path dataFolder) {
        this.dataFolder = dataFolder;
    }

    /**
     * Every file under data/&lt;ns&gt;/&lt;folder&gt; that the filter accepts, as &lt;ns&gt;:&lt;folder&gt;/&lt;rest&gt;,
     * sorted by id. A file whose name is no valid id is left out.
     */
    public Map<Identifier, Resource> listResources(String folder, Predicate<Identifier> filter) {
        Map<Identifier, Resource> found = new TreeMap<>(Comparator.comparing(Identifier::getNamespace).thenComparing(Identifier::getPath));
        if (!Files.isDirectory(dataFolder)) {
            return found;
        }
        try (Stream<Path> files = Files.walk(dataFolder)) {
            files.filter(Files::isRegularFile).forEach(file -> {
                Path relative = dataFolder.relativize(file);
                if (relative.getNameCount() > 2 && relative.getName(1).toString().equals(folder)) {
                    String path = relative.subpath(1, relative.getNameCount()).toString().replace('\\', '/');
                    Identifier id = Identifier.tryParse(relative.getName(0) + ":" + path);
                    if (id != null && filter.test(id)) {
                        found.put(id, new Resource(file));
                    }
                }
            });
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return found;
    }
}
