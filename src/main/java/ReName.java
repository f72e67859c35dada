/*
 * Renames every file in the folder named by the first argument to consecutive numbered .jpg names
 * that carry on from the count of entries in the anh subfolder of the second argument, then moves
 * them into anh and writes the new count to total.txt. Files sorted by name first get temporary
 * names ending in abc.jpg, then final names in that same order, with both passes sharing start and
 * count.
 */
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;

public class ReName {
	public static void main(String[] args) {
		String gitFolder = args[1];
		File githubFolderFile = new File(gitFolder + "/anh");
		// The anh folder must already exist, or list() returns null and this line throws.
		int totalOfImage = githubFolderFile.list().length;

		File replaceFolder = new File(args[0]);
		String[] pathnames;
		pathnames = replaceFolder.list(); // 取得当前目录下的所有文件名称
		// Names are start + i with i from 1, so the first new name equals totalOfImage: with 5
		// entries in anh, start is 4 and files become 5.jpg, 6.jpg and so on.
		int start = totalOfImage - 1;
		int count = pathnames.length;
		Arrays.sort(pathnames);
		List<String> pathnamesList = new ArrayList<String>();
		pathnamesList.addAll(Arrays.stream(pathnames).collect(Collectors.toList()));
		pathnamesList.stream().sorted().collect(Collectors.toList());
		System.out.println(start);
		System.out.println(count);
		// 先改成临时名称，避免与目标名称冲突
		for (int i = 1; i <= count; i++) {
			File file = new File(replaceFolder.getAbsolutePath() + File.separator + pathnamesList.get(i - 1));
			int nameNumber = start + i;
			File rename = new File(replaceFolder.getAbsolutePath() + File.separator + nameNumber + "abc" + ".jpg");
			file.renameTo(rename); // 修改文件名称
		}

		File sourceFolder = new File(args[0]); // 建立源目录
		// The folder is listed again because the first pass renamed every file; the sorted order
		// of the numbers the temporary names carry decides the final numbers.
		pathnames = sourceFolder.list(); // 取得当前目录下的所有文件名称
		// Numeric sort puts 10abc.jpg after 9abc.jpg, which plain string order would reverse.
		Arrays.sort(pathnames, Comparator.comparingInt(name -> Integer.parseInt(name.substring(0, name.indexOf("abc")))));
		pathnamesList = new ArrayList<String>();
		pathnamesList.addAll(Arrays.stream(pathnames).collect(Collectors.toList()));
		pathnamesList.stream().sorted().collect(Collectors.toList());
		for (int i = 1; i <= count; i++) {
			File file = new File(replaceFolder.getAbsolutePath() + File.separator + pathnamesList.get(i - 1));
			int nameNumber = start + i;
			File rename = new File(replaceFolder.getAbsolutePath() + File.separator + nameNumber + ".jpg");
			// renameTo reports failure as false rather than throwing.
			boolean result = file.renameTo(rename); // 修改文件名称
			System.out.println(result + ":" + pathnamesList.get(i - 1) + "--> " + rename.getName());
		}
		// Every entry still in the folder is moved, including any whose rename failed, and anh is
		// not created here.
		Arrays.stream(replaceFolder.listFiles()).forEach(el -> {
			try {
				FileUtils.moveFileToDirectory(el, githubFolderFile, false);
			} catch (IOException e) {
				System.out.println("ERROR : Move file");
				e.printStackTrace();
			}
		});
		System.out.println("Move file finished");

		try {
			Path path = Paths.get(gitFolder + "/total.txt");
			Charset charset = StandardCharsets.UTF_8;
			// Listed again after the moves, so a file that failed to move is left out of the files now in
			// anh.
			String content = String.valueOf(githubFolderFile.list().length);
			// The file is created or overwritten with the count as decimal text.
			Files.write(path, content.getBytes(charset));
			System.out.println("update total.txt finished");
		} catch (IOException e) {
			System.out.println("ERROR:update total.txt finished");
			e.printStackTrace();
		}

	}
}
